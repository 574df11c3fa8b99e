/*
 * Draws a radar screen and a digit readout onto the front of a receiver block entity, built only
 * from thin colored quads. method_3569 turns the matrix stack toward the receiver's facing. If the
 * antennas are valid and there is something to plot, it resolves a navigation pose once. That pose
 * is shared by the radar drawing, which places the active target and nearby coded targets by angle
 * and scaled distance. The stored input is then drawn as left-aligned seven-segment digits. All
 * text is measured at unit size first, so it can be scaled to fit its box.
 */
package com.daltavex.raftreceiver.client.render;

import com.daltavex.raftreceiver.block.entity.ReceiverBlockEntity;
import com.daltavex.raftreceiver.block.entity.TargetCoordinate;
import com.daltavex.raftreceiver.client.navigation.ReceiverNavigationPose;
import com.daltavex.raftreceiver.client.navigation.ReceiverNavigationResolvers;
import com.daltavex.raftreceiver.config.RaftReceiverConfig;

import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ReceiverBlockEntityRenderer implements class_827<ReceiverBlockEntity> {
    /**
     * Colors are packed with alpha in the top byte, then red, green and blue, matching how
     * drawLine unpacks them.
     */
    private static final int RADAR_COLOR = 0xA0C9F7FF;
    private static final int TARGET_COLOR = 0xFF6CE8FF;
    private static final int NEARBY_COLOR = 0xFF5CFF56;
    private static final int DIM_COLOR = 0x806B7E84;
    /**
     * Half the thickness of every drawn stroke, in scaled radar units. The text-fitting methods
     * also inset their boxes by this amount, so digits do not overlap the box outline.
     */
    private static final float LINE_HALF_WIDTH = 0.18F;
    private static final float DISTANCE_BOX_PADDING = 1.0F;
    private static final float NEARBY_BOX_PADDING = 0.08F;
    private static final float RADAR_CENTER_Y = 0F;
    /**
     * Radius of the outer ring in scaled units; markers at or beyond the detection radius are
     * pinned to it.
     */
    private static final float RADAR_RADIUS = 19F;
    private static final float DIGIT_WIDTH = 3F;
    /**
     * Advances are multiples of the digit size, measured from one digit's left edge to the next.
     * The WITH_ONE variants apply when either neighbour is '1', so pairs involving a one sit
     * closer together.
     */
    private static final float DIGIT_ADVANCE = 4.2F;
    private static final float DIGIT_ADVANCE_WITH_ONE = 3.75F;
    private static final float NEARBY_DIGIT_ADVANCE = 4.75F;
    private static final float NEARBY_DIGIT_ADVANCE_WITH_ONE = 3.75F;

    public ReceiverBlockEntityRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(ReceiverBlockEntity receiver, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Everything below is drawn inside this push and the matching method_22909 at the end, so
        // the facing rotation does not leak into later rendering.
        matrices.method_22903();
        // Orientation comes first so the radar and the code display share the same front-facing
        // frame.
        orientToReceiverFront(receiver.facing(), matrices);

        // The code display below is drawn on every call, but the radar needs both valid antennas
        // and either a visible target or nearby detection.
        if (receiver.hasValidAntennas() && shouldRenderRadar(receiver)) {
            // The pose is resolved once here and reused for every angle and distance on the radar,
            // so all markers use the same interpolated position.
            ReceiverNavigationPose navigationPose = ReceiverNavigationResolvers.resolve(receiver, tickDelta);
            renderRadarOnLeftMonitor(receiver, navigationPose, matrices, vertexConsumers);
        }

        renderSavedCodeDisplay(receiver, matrices, vertexConsumers);

        matrices.method_22909();
    }

    private boolean shouldRenderRadar(ReceiverBlockEntity receiver) {
        // The radar is worth drawing when the active target exists and is not hidden, or when
        // nearby detection alone can supply markers.
        return (receiver.activeTarget() != null && !receiver.isRadarTypeHidden(receiver.activeTarget()))
                || receiver.nearbySignalDetectionEnabled();
    }

    private void orientToReceiverFront(class_2350 facing, class_4587 matrices) {
        matrices.method_22904(0.0, 0.0, 0.0);
        // Three facings get 180, 90 and -90 degrees; every other facing, including any vertical
        // one, leaves the model unrotated.
        float yaw = switch (facing) {
            case field_11035 -> 180F;
            case field_11039 -> 90F;
            case field_11034 -> -90F;
            default -> 0F;
        };
        // Translating to the block centre, rotating, then translating back turns the model about
        // the middle of the block instead of its corner.
        matrices.method_22904(0.5, 0.0, 0.5);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(yaw));
        matrices.method_22904(-0.5, 0.0, -0.5);
    }

    private void renderRadarOnLeftMonitor(ReceiverBlockEntity receiver, ReceiverNavigationPose navigationPose, class_4587 matrices, class_4597 vertexConsumers) {
        matrices.method_22903();
        // The negative X scale mirrors the horizontal axis, and the uniform factor shrinks screen
        // units. For example, the radius of 19 becomes about 0.35 block units, and the clamp edge
        // of 21 becomes about 0.39.
        matrices.method_22904(0.5, 1.5, 0.052);
        matrices.method_22905(-0.0185F, 0.0185F, 0.0185F);

        // All radar strokes go into this one consumer as quads, so they share the same vertex
        // format and color handling.
        class_4588 lines = vertexConsumers.getBuffer(class_1921.method_49042());
        Matrix4f pose = matrices.method_23760().method_23761();
        Matrix3f normal = matrices.method_23760().method_23762();

        // Rings at 19, 11.2 and 5.6 units and the two diagonals at ±13.4 form a fixed backdrop,
        // drawn before any markers.
        drawCircle(lines, pose, normal, 0F, RADAR_CENTER_Y, RADAR_RADIUS, RADAR_COLOR);
        drawCircle(lines, pose, normal, 0F, RADAR_CENTER_Y, 11.2F, DIM_COLOR);
        drawCircle(lines, pose, normal, 0F, RADAR_CENTER_Y, 5.6F, DIM_COLOR);
        drawLine(lines, pose, normal, -RADAR_RADIUS, RADAR_CENTER_Y, RADAR_RADIUS, RADAR_CENTER_Y, RADAR_COLOR);
        drawLine(lines, pose, normal, 0F, RADAR_CENTER_Y - RADAR_RADIUS, 0F, RADAR_CENTER_Y + RADAR_RADIUS, RADAR_COLOR);
        drawLine(lines, pose, normal, -13.4F, -13.4F, 13.4F, 13.4F, DIM_COLOR);
        drawLine(lines, pose, normal, -13.4F, 13.4F, 13.4F, -13.4F, DIM_COLOR);

        // Nearby markers are drawn before the target marker, so the target box is emitted last and
        // ends up over them.
        renderNearbySignals(receiver, navigationPose, lines, pose, normal);

        if (receiver.activeTarget() != null && !receiver.isRadarTypeHidden(receiver.activeTarget())) {
            float angle = ReceiverNavigationResolvers.targetAngleRadians(receiver, navigationPose);
            // Negative distances are raised to zero here, so the target always gets a marker and a
            // non-negative label.
            double targetDistance = Math.max(0.0, ReceiverNavigationResolvers.distanceToTarget(receiver, navigationPose));
            // Target distance is scaled against the nearby detection radius, not its own range, so
            // an active target beyond that radius sits on the outer ring.
            float targetRadius = markerRadiusForDistance(targetDistance, receiver.nearbySignalDetectionRadius());
            float targetX = screenX(angle, targetRadius);
            float targetY = RADAR_CENTER_Y + screenY(angle, targetRadius);
            // Labels show whole blocks; for example, 12.6 rounds to "13", and the max guards the
            // rounding against negatives.
            String distance = Long.toString(Math.max(0L, Math.round(targetDistance)));
            drawTargetSignal(lines, pose, normal, targetX, targetY, distance);
        }

        matrices.method_22909();
    }

    private void renderNearbySignals(ReceiverBlockEntity receiver, ReceiverNavigationPose navigationPose, class_4588 lines, Matrix4f pose, Matrix3f normal) {
        if (!receiver.nearbySignalDetectionEnabled()) return;

        class_1937 level = receiver.method_10997();
        if (level == null) return;

        double detectionRadius = receiver.nearbySignalDetectionRadius();
        // Synced codes take priority; the locally loaded config is only consulted when nothing has
        // been synced.
        Map<String, TargetCoordinate> codeTargets = receiver.syncedCodeTargets().isEmpty() ? RaftReceiverConfig.get().codes() : receiver.syncedCodeTargets();

        for (var entry : codeTargets.entrySet()) {
            var target = entry.getValue();
            // A code is skipped if its type is hidden, if it lies in another dimension than the
            // receiver's level, or if it is the active code, which is drawn separately as the
            // target.
            if (receiver.isRadarTypeHidden(target) || !level.method_27983().method_29177().equals(target.dimension()) || entry.getKey().equals(receiver.activeCode())) continue;

            double distance = ReceiverNavigationResolvers.distanceToCoordinate(target, navigationPose);
            // Unlike the target, a nearby code with a negative distance or one past the detection
            // radius gets no marker at all.
            if (distance < 0.0 || distance > detectionRadius) continue;

            float angle = ReceiverNavigationResolvers.angleToCoordinate(target, navigationPose);
            float markerRadius = markerRadiusForDistance(distance, detectionRadius);
            float markerX = screenX(angle, markerRadius);
            float markerY = RADAR_CENTER_Y + screenY(angle, markerRadius);

            drawNearbySignal(lines, pose, normal, markerX, markerY, Long.toString(Math.max(0L, Math.round(distance))));
        }
    }

    private void drawNearbySignal(class_4588 lines, Matrix4f pose, Matrix3f normal, float x, float y, String distance) {
        drawSquare(lines, pose, normal, x, y, 0.6F, NEARBY_COLOR);
        // The label box width is the text width plus 1, clamped to the range 4 to 7. For example,
        // "37" at size 0.40 gives 0.40·4.75 + 0.40·3 = 3.1, plus 1 is 4.1.
        float width = Math.max(4F, Math.min(7F, sevenSegmentTextWidth(distance, 0.40F, NEARBY_DIGIT_ADVANCE, NEARBY_DIGIT_ADVANCE_WITH_ONE) + 1.0F));
        float left = x - width * 0.5F;
        float right = x + width * 0.5F;
        // The label box starts 1.25 above the marker and is 2 units tall; the fitting code sorts
        // out which bound is larger.
        float top = y + 1.25F;
        float bottom = top + 2.0F;
        drawLine(lines, pose, normal, left, bottom, right, bottom, NEARBY_COLOR);
        drawLine(lines, pose, normal, right, bottom, right, top, NEARBY_COLOR);
        drawLine(lines, pose, normal, right, top, left, top, NEARBY_COLOR);
        drawLine(lines, pose, normal, left, top, left, bottom, NEARBY_COLOR);
        drawFittedSevenSegmentText(lines, pose, normal, distance, left, right, bottom, top, 0.42F, NEARBY_COLOR, NEARBY_BOX_PADDING, NEARBY_DIGIT_ADVANCE, NEARBY_DIGIT_ADVANCE_WITH_ONE);
    }

    private void drawTargetSignal(class_4588 lines, Matrix4f pose, Matrix3f normal, float x, float y, String distance) {
        drawSquare(lines, pose, normal, x, y, 0.9F, TARGET_COLOR);
        // For "120" at size 0.62, the advances are 3.75 (before '2') and 4.75, giving 5.27. Adding
        // 1.86 for one digit width gives 7.13, plus 1.8 is 8.93, which falls inside the 6 to 12
        // clamp.
        float width = Math.max(6F, Math.min(12F, sevenSegmentTextWidth(distance, 0.62F, NEARBY_DIGIT_ADVANCE, NEARBY_DIGIT_ADVANCE_WITH_ONE) + 1.8F));
        float left = x - width * 0.5F;
        float right = x + width * 0.5F;
        float screenLeft = -21.0F;
        float screenRight = 21.0F;

        // A box crossing the ±21 screen edge is slid back inside with its width unchanged. For
        // example, x=18 gives right = 22.465, so both sides move left by 1.465.
        if (left < screenLeft) {
            right += screenLeft - left;
            left = screenLeft;
        } else if (right > screenRight) {
            left -= right - screenRight;
            right = screenRight;
        }

        float bottom = y - 1.25F;
        float top = bottom - 3.0F;
        float screenTop = -21.0F;

        // If the box would pass -21 it is flipped to the other side of the marker. For example,
        // y=-19 gives top -23.25, so the box moves to -17.75 through -14.75.
        if (top < screenTop) {
            top = y + 1.25F;
            bottom = top + 3.0F;
        }

        drawLine(lines, pose, normal, left, bottom, right, bottom, TARGET_COLOR);
        drawLine(lines, pose, normal, right, bottom, right, top, TARGET_COLOR);
        drawLine(lines, pose, normal, right, top, left, top, TARGET_COLOR);
        drawLine(lines, pose, normal, left, top, left, bottom, TARGET_COLOR);
        // Padding here is 0.12. For the 8.93 by 3 box holding "120", the fit sizes are 8.33/11.5 ≈
        // 0.72 for width and 2.4/5 = 0.48 for height, so 0.48 is used instead of the 0.62 cap.
        drawFittedSevenSegmentText(lines, pose, normal, distance, left, right, bottom, top, 0.62F, TARGET_COLOR, 0.12F, NEARBY_DIGIT_ADVANCE, NEARBY_DIGIT_ADVANCE_WITH_ONE);
    }

    private float markerRadiusForDistance(double distance, double detectionRadius) {
        // A zero or negative detection radius, or a distance at or past it, puts the marker on the
        // outer ring.
        if (detectionRadius <= 0.0 || distance >= detectionRadius) return RADAR_RADIUS;
        // Distances map linearly onto 0 to 18, then are clamped to at least 2.5 so close markers
        // stay clear of the centre cross. For example, 50 of 100 gives 9, and 5 of 100 gives 0.9,
        // which rises to 2.5.
        return (float) Math.max(2.5, Math.min(RADAR_RADIUS - 1.0, distance / detectionRadius * (RADAR_RADIUS - 1.0)));
    }

    private float screenX(float angle, float radius) {
        // Angle 0 gives x = 0 and y = -radius; angle π/2 gives x = -radius and y ≈ 0.
        return -(float) Math.sin(angle) * radius;
    }

    private float screenY(float angle, float radius) {
        return -(float) Math.cos(angle) * radius;
    }

    private void renderSavedCodeDisplay(ReceiverBlockEntity receiver, class_4587 matrices, class_4597 vertexConsumers) {
        matrices.method_22903();
        // A separate offset and a smaller scale of 0.0115 place the code readout apart from the
        // radar, using the same facing rotation.
        matrices.method_22904(-0.55, 1.36875, 0.15);
        matrices.method_22905(-0.0115F, 0.0115F, 0.0115F);
        class_4588 lines = vertexConsumers.getBuffer(class_1921.method_49042());
        Matrix4f pose = matrices.method_23760().method_23761();
        Matrix3f normal = matrices.method_23760().method_23762();
        String code = receiver.storedInput();
        // The box is 41 by 11 units with padding 1. That leaves 38.64 by 8.64 after insets, so
        // height alone limits the size to about 1.73, below both the 2.2 and 2.0 caps.
        drawFittedSevenSegmentTextLeft(lines, pose, normal, code, -20.5F, 20.5F, -5.5F, 5.5F, code.length() <= 4 ? 2.2F : 2.0F, 0xFFF2E46D, 1.0F);
        matrices.method_22909();
    }

    private void drawCircle(class_4588 consumer, Matrix4f pose, Matrix3f normal, float centerX, float centerY, float radius, int color) {
        // 48 straight segments make each step 7.5 degrees.
        int segments = 48;
        for (int i = 0; i < segments; i++) {
            double startAngle = Math.PI * 2.0 * i / segments;
            double endAngle = Math.PI * 2.0 * (i + 1) / segments;
            drawLine(consumer, pose, normal, centerX + (float) Math.cos(startAngle) * radius, centerY + (float) Math.sin(startAngle) * radius,
                    centerX + (float) Math.cos(endAngle) * radius, centerY + (float) Math.sin(endAngle) * radius, color);
        }
    }

    private void drawSquare(class_4588 consumer, Matrix4f pose, Matrix3f normal, float centerX, float centerY, float halfSize, int color) {
        drawLine(consumer, pose, normal, centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY - halfSize, color);
        drawLine(consumer, pose, normal, centerX + halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize, color);
        drawLine(consumer, pose, normal, centerX + halfSize, centerY + halfSize, centerX - halfSize, centerY + halfSize, color);
        drawLine(consumer, pose, normal, centerX - halfSize, centerY + halfSize, centerX - halfSize, centerY - halfSize, color);
    }

    // Each line is emitted as a thin quad offset perpendicular to its direction.
    private void drawLine(class_4588 consumer, Matrix4f pose, Matrix3f normal, float x1, float y1, float x2, float y2, int color) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        // Zero-length lines are skipped because the perpendicular offset divides by the length.
        if (length <= 0.0001F) {
            return;
        }

        // The offset is the unit direction turned a quarter turn, times the half width. For
        // example, a line from (0,0) to (10,0) becomes a quad spanning y = -0.18 to 0.18.
        float offsetX = -dy / length * LINE_HALF_WIDTH;
        float offsetY = dx / length * LINE_HALF_WIDTH;

        int a = (color >>> 24) & 255;
        int r = (color >>> 16) & 255;
        int g = (color >>> 8) & 255;
        int b = color & 255;

        // Vertices go in order around the quad (start-low, end-low, end-high, start-high), so each
        // line forms one quad.
        consumer.method_22918(pose, x1 - offsetX, y1 - offsetY, 0.0F).method_1336(r, g, b, a).method_1344();
        consumer.method_22918(pose, x2 - offsetX, y2 - offsetY, 0.0F).method_1336(r, g, b, a).method_1344();
        consumer.method_22918(pose, x2 + offsetX, y2 + offsetY, 0.0F).method_1336(r, g, b, a).method_1344();
        consumer.method_22918(pose, x1 + offsetX, y1 + offsetY, 0.0F).method_1336(r, g, b, a).method_1344();
    }

    /**
     * Uses the default digit spacing; only the code display reaches it.
     */
    private void drawSevenSegmentText(class_4588 consumer, Matrix4f pose, Matrix3f normal, String text, float x, float y, float size, int color) {
        drawSevenSegmentText(consumer, pose, normal, text, x, y, size, color, DIGIT_ADVANCE, DIGIT_ADVANCE_WITH_ONE);
    }

    private void drawSevenSegmentText(class_4588 consumer, Matrix4f pose, Matrix3f normal, String text, float x, float y, float size, int color, float ordinaryAdvance, float oneAdvance) {
        float cursor = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Non-digit characters draw nothing, but the cursor still advances past them.
            if (c >= '0' && c <= '9') {
                drawSevenSegmentDigit(consumer, pose, normal, c - '0', cursor, y, size, color);
            }
            // Advance is only added between characters, never after the last, so the final glyph
            // ends exactly at its own width.
            if (i + 1 < text.length()) {
                cursor += size * digitAdvance(c, text.charAt(i + 1), ordinaryAdvance, oneAdvance);
            }
        }
    }

    /**
     * Default-spacing width, used by the left-aligned fitting.
     */
    private float sevenSegmentTextWidth(String text, float size) {
        return sevenSegmentTextWidth(text, size, DIGIT_ADVANCE, DIGIT_ADVANCE_WITH_ONE);
    }

    private float sevenSegmentTextWidth(String text, float size, float ordinaryAdvance, float oneAdvance) {
        if (text.isEmpty()) return 0F;
        float width = 0F;
        boolean hasDigit = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                hasDigit = true;
                // Only a digit adds an advance, so a non-digit contributes no width. For example,
                // "25" at size 1 gives 4.2 + 3 = 7.2, and "12" gives 3.75 + 3 = 6.75.
                if (i + 1 < text.length()) {
                    width += size * digitAdvance(c, text.charAt(i + 1), ordinaryAdvance, oneAdvance);
                }
            }
        }
        // Text with no digits has zero width, and the final digit contributes its full glyph width
        // rather than an advance.
        return hasDigit ? width + size * DIGIT_WIDTH : 0F;
    }

    private float sevenSegmentTextHeight(float size) {
        // Glyphs are five times the size tall, matching h in drawSevenSegmentDigit.
        return size * 5.0F;
    }

    private void drawFittedSevenSegmentText(class_4588 consumer, Matrix4f pose, Matrix3f normal, String text, float left, float right, float bottom, float top, float maxSize, int color) {
        // Uses DISTANCE_BOX_PADDING as the default inset.
        drawFittedSevenSegmentText(consumer, pose, normal, text, left, right, bottom, top, maxSize, color, DISTANCE_BOX_PADDING);
    }

    private void drawFittedSevenSegmentText(class_4588 consumer, Matrix4f pose, Matrix3f normal, String text, float left, float right, float bottom, float top, float maxSize, int color, float padding) {
        drawFittedSevenSegmentText(consumer, pose, normal, text, left, right, bottom, top, maxSize, color, padding, DIGIT_ADVANCE, DIGIT_ADVANCE_WITH_ONE);
    }

    private void drawFittedSevenSegmentText(class_4588 consumer, Matrix4f pose, Matrix3f normal, String text, float left, float right, float bottom, float top, float maxSize, int color, float padding, float ordinaryAdvance, float oneAdvance) {
        if (text.isEmpty()) return;

        // Callers pass bottom and top in either order; sorting them here lets the label boxes
        // place their second bound above or below the first.
        float minY = Math.min(bottom, top);
        float maxY = Math.max(bottom, top);
        float innerLeft = left + padding + LINE_HALF_WIDTH;
        float innerRight = right - padding - LINE_HALF_WIDTH;
        float innerBottom = minY + padding + LINE_HALF_WIDTH;
        float innerTop = maxY - padding - LINE_HALF_WIDTH;
        // The 0.1 floors keep the size positive when padding eats the whole box, and they keep the
        // baseWidth division from dividing by zero.
        float availableWidth = Math.max(0.1F, innerRight - innerLeft);
        float availableHeight = Math.max(0.1F, innerTop - innerBottom);
        float baseWidth = Math.max(0.1F, sevenSegmentTextWidth(text, 1.0F, ordinaryAdvance, oneAdvance));
        float baseHeight = sevenSegmentTextHeight(1.0F);
        // Size is the smallest of the cap and the two fits, so text keeps its proportions and is
        // never stretched.
        float size = Math.min(maxSize, Math.min(availableWidth / baseWidth, availableHeight / baseHeight));
        float width = sevenSegmentTextWidth(text, size, ordinaryAdvance, oneAdvance);
        float height = sevenSegmentTextHeight(size);
        // Leftover space is split evenly, centring the text both ways inside the inset box.
        float x = innerLeft + (availableWidth - width) * 0.5F;
        float y = innerBottom + (availableHeight - height) * 0.5F;

        drawSevenSegmentText(consumer, pose, normal, text, x, y, size, color, ordinaryAdvance, oneAdvance);
    }

    private void drawFittedSevenSegmentTextLeft(class_4588 consumer, Matrix4f pose, Matrix3f normal, String text, float left, float right, float bottom, float top, float maxSize, int color, float padding) {
        if (text.isEmpty()) return;

        float minY = Math.min(bottom, top);
        float maxY = Math.max(bottom, top);
        float innerLeft = left + padding + LINE_HALF_WIDTH;
        float innerRight = right - padding - LINE_HALF_WIDTH;
        float innerBottom = minY + padding + LINE_HALF_WIDTH;
        float innerTop = maxY - padding - LINE_HALF_WIDTH;
        float availableWidth = Math.max(0.1F, innerRight - innerLeft);
        float availableHeight = Math.max(0.1F, innerTop - innerBottom);
        float baseWidth = Math.max(0.1F, sevenSegmentTextWidth(text, 1.0F));
        float baseHeight = sevenSegmentTextHeight(1.0F);
        float size = Math.min(maxSize, Math.min(availableWidth / baseWidth, availableHeight / baseHeight));
        float height = sevenSegmentTextHeight(size);
        // Only vertical centring is applied; text starts at the inner left edge, and wider text
        // can run toward the right.
        float y = innerBottom + (availableHeight - height) * 0.5F;

        drawSevenSegmentText(consumer, pose, normal, text, innerLeft, y, size, color);
    }

    private void drawSevenSegmentDigit(class_4588 consumer, Matrix4f pose, Matrix3f normal, int digit, float x, float y, float size, int color) {
        // Each row is one digit 0 to 9; the column index selects a segment by the drawing order
        // below. A digit outside 0 to 9 would index past the table, so callers pass only c - '0'
        // for digit characters.
        boolean[][] segments = {
                {true, true, true, true, true, true, false},
                {false, true, true, false, false, false, false},
                {true, true, false, true, true, false, true},
                {true, true, true, true, false, false, true},
                {false, true, true, false, false, true, true},
                {true, false, true, true, false, true, true},
                {true, false, true, true, true, true, true},
                {true, true, true, false, false, false, false},
                {true, true, true, true, true, true, true},
                {true, true, true, true, false, true, true}
        };

        boolean[] lit = segments[digit];
        // A glyph cell is 3 by 5 size units, with y increasing upward from the bottom edge.
        float w = size * DIGIT_WIDTH;
        float h = size * 5F;
        float mid = y + h * 0.5F;
        float top = y + h;
        float bottom = y;

        // One ignores its table row and is drawn as two strokes down the cell centre, so it does
        // not hug the right edge.
        if (digit == 1) {
            float center = x + w * 0.5F;
            drawLine(consumer, pose, normal, center, top, center, mid, color);
            drawLine(consumer, pose, normal, center, mid, center, bottom, color);
            return;
        }

        // Segment order: 0 top, 1 upper right, 2 lower right, 3 bottom, 4 lower left, 5 upper
        // left, 6 middle.
        if (lit[0]) drawLine(consumer, pose, normal, x, top, x + w, top, color);
        if (lit[1]) drawLine(consumer, pose, normal, x + w, top, x + w, mid, color);
        if (lit[2]) drawLine(consumer, pose, normal, x + w, mid, x + w, bottom, color);
        if (lit[3]) drawLine(consumer, pose, normal, x, bottom, x + w, bottom, color);
        if (lit[4]) drawLine(consumer, pose, normal, x, mid, x, bottom, color);
        if (lit[5]) drawLine(consumer, pose, normal, x, top, x, mid, color);
        if (lit[6]) drawLine(consumer, pose, normal, x, mid, x + w, mid, color);
    }

    private float digitAdvance(char current, char next, float ordinaryAdvance, float oneAdvance) {
        // The narrower spacing applies whenever the current or the next character is '1'.
        return current == '1' || next == '1' ? oneAdvance : ordinaryAdvance;
    }
}
