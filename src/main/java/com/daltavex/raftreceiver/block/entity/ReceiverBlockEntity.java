/*
 * Drives a two-column receiver that checks nearby antennas, resolves a six-digit code typed by a
 * player into a target, and reports distance and bearing to that target. When level.field_9236 is
 * false, tick runs a full antenna scan once per configured interval and only re-resolves the
 * stored input between scans. A scan clears every antenna it finds, then re-marks those inside the
 * distance band that are also spaced apart from each other; three are needed for hasValidAntennas.
 * Changes go out through sync, which also copies selected config values into fields that travel in
 * the update tag.
 */
package com.daltavex.raftreceiver.block.entity;

import com.daltavex.raftreceiver.block.AntennaBlock;
import com.daltavex.raftreceiver.block.ReceiverBlock;
import com.daltavex.raftreceiver.config.RaftReceiverConfig;
import com.daltavex.raftreceiver.network.RaftReceiverNetworking;
import com.daltavex.raftreceiver.registry.ModRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public class ReceiverBlockEntity extends class_2586 {
    /**
     * Status values sent with the open-screen packet: neutral while fewer than six characters are
     * stored, valid when antennas are present and the code resolves, and invalid otherwise.
     */
    public static final int CODE_STATUS_NEUTRAL = 0;
    public static final int CODE_STATUS_VALID = 1;
    public static final int CODE_STATUS_INVALID = 2;

    /**
     * activeCode and activeTarget hold the last code that resolved. storedInput is what the player
     * typed and can differ from activeCode.
     */
    private TargetCoordinate activeTarget;
    private String activeCode = "";
    private String storedInput = "";
    private boolean hasValidAntennas;
    private int validAntennaCount;
    private int scanCooldown;
    /**
     * These four fields mirror config values for clients and keep these defaults until
     * refreshSyncedConfigData or loadSyncedConfigData replaces them.
     */
    private boolean nearbySignalDetectionEnabled = true;
    private double nearbySignalDetectionRadius = 2500.0D;
    private Set<String> radarTypeBlacklist = Set.of("islet");
    private Map<String, TargetCoordinate> syncedCodeTargets = Collections.emptyMap();

    public ReceiverBlockEntity(class_2338 pos, class_2680 blockState) {
        super(ModRegistry.RECEIVER_BLOCK_ENTITY.get(), pos, blockState);
    }

    public static void tick(class_1937 level, class_2338 pos, class_2680 state, ReceiverBlockEntity blockEntity) {
        if (level.field_9236) {
            return;
        }

        // The post-decrement means a zero cooldown scans on the first tick. With an interval of
        // 20, the counter resets to 20 and runs through 20 non-scan ticks before the next scan.
        // Math.max stops a zero or negative interval from scanning every tick.
        if (blockEntity.scanCooldown-- <= 0) {
            blockEntity.scanCooldown = Math.max(1, RaftReceiverConfig.get().antennaScanIntervalTicks());
            blockEntity.refreshAntennaStatus();
        } else {
            blockEntity.refreshActiveTargetFromStoredInput();
        }
    }

    public static void openScreen(class_3222 player, class_2338 controllerPos) {
        if (player.method_51469().method_8321(controllerPos) instanceof ReceiverBlockEntity receiver) {
            // Visual states are refreshed before the packet so the block matches the status that
            // is sent. If no receiver is at the position, the screen still opens with empty input
            // and neutral status.
            receiver.refreshVisualBlockStates();
            RaftReceiverNetworking.sendOpenScreen(player, controllerPos, receiver.storedInput(), receiver.codeStatus());
        } else {
            RaftReceiverNetworking.sendOpenScreen(player, controllerPos, "", CODE_STATUS_NEUTRAL);
        }
    }

    /**
     * Unlike setStoredInput, this takes the code as given without filtering, and it replaces the
     * stored input too.
     */
    public void setActiveTarget(String code, TargetCoordinate target) {
        this.activeCode = code;
        this.storedInput = code;
        this.activeTarget = target;
        method_5431();
        sync();
    }

    public void clearActiveTarget() {
        // Returns early when nothing is set, which avoids a needless save mark and block update.
        // storedInput is left as it is.
        if (activeTarget == null && activeCode.isEmpty()) {
            return;
        }

        activeCode = "";
        activeTarget = null;
        method_5431();
        sync();
    }

    public void setStoredInput(String storedInput) {
        // Keeps at most six ASCII digits. The active target is not updated here; it changes on a
        // later tick through refreshActiveTargetFromStoredInput or refreshAntennaStatus.
        String sanitized = sanitizeInput(storedInput);
        if (this.storedInput.equals(sanitized)) {
            return;
        }
        this.storedInput = sanitized;
        method_5431();
        sync();
    }

    @Nullable
    public TargetCoordinate activeTarget() {
        return activeTarget;
    }

    public String activeCode() {
        return activeCode;
    }

    public String storedInput() {
        return storedInput;
    }

    public boolean hasValidAntennas() {
        return hasValidAntennas;
    }

    public int validAntennaCount() {
        return validAntennaCount;
    }

    public boolean nearbySignalDetectionEnabled() {
        return nearbySignalDetectionEnabled;
    }

    public double nearbySignalDetectionRadius() {
        return nearbySignalDetectionRadius;
    }

    public Map<String, TargetCoordinate> syncedCodeTargets() {
        return syncedCodeTargets;
    }

    public boolean isRadarTypeHidden(TargetCoordinate target) {
        return target != null && radarTypeBlacklist.contains(target.type());
    }

    public int codeStatus() {
        // Sanitized input never exceeds six digits. Codes from setActiveTarget or from a tag are
        // not filtered, though, so any length of six or more falls through to the config lookup.
        if (storedInput.isEmpty() || storedInput.length() < 6) {
            return CODE_STATUS_NEUTRAL;
        }

        return hasValidAntennas && RaftReceiverConfig.targetForCode(storedInput).isPresent()
                ? CODE_STATUS_VALID
                : CODE_STATUS_INVALID;
    }

    public class_2350 facing() {
        class_2680 state = method_11010();
        // Falls back to class_2350.field_11043 when the current state has no FACING property.
        return state.method_28498(ReceiverBlock.FACING) ? state.method_11654(ReceiverBlock.FACING) : class_2350.field_11043;
    }

    public double distanceToTarget() {
        // Returns -1 when there is no target, no level, or the target's dimension differs from
        // this level's.
        if (activeTarget == null || field_11863 == null || !field_11863.method_27983().method_29177().equals(activeTarget.dimension())) {
            return -1.0D;
        }

        class_2338 target = activeTarget.pos();
        // Horizontal offsets start from the midpoint of the two receiver columns, and the vertical
        // offset starts from this block's centre. For example, this block at (0,64,0), the right
        // column at (1,64,0) and a target at (10,64,4) give dx 9.5 and dz 4.0, for a flat distance
        // of about 10.31.
        double dx = target.method_10263() + 0.5D - receiverCenterX();
        double dy = target.method_10264() + 0.5D - (field_11867.method_10264() + 0.5D);
        double dz = target.method_10260() + 0.5D - receiverCenterZ();
        return RaftReceiverConfig.get().useThreeDimensionalDistance()
                ? Math.sqrt(dx * dx + dy * dy + dz * dz)
                : Math.sqrt(dx * dx + dz * dz);
    }

    public float targetAngleRadians() {
        // Returns 0 under the same conditions in which distanceToTarget returns -1.
        if (activeTarget == null || field_11863 == null || !field_11863.method_27983().method_29177().equals(activeTarget.dimension())) {
            return 0.0F;
        }

        class_2338 target = activeTarget.pos();
        double dx = target.method_10263() + 0.5D - receiverCenterX();
        double dz = target.method_10260() + 0.5D - receiverCenterZ();
        class_2350 facing = facing();
        class_2350 right = facing.method_10170();
        // Projects the offset onto the facing and right axes using each direction's method_10148
        // and method_10165 components. atan2 then yields 0 for a target straight ahead, positive
        // angles toward the right axis, and values between minus pi and pi.
        double localRight = dx * right.method_10148() + dz * right.method_10165();
        double localForward = dx * facing.method_10148() + dz * facing.method_10165();
        return (float) Math.atan2(localRight, localForward);
    }

    public void refreshAntennaStatus() {
        if (field_11863 == null || field_11863.field_9236) {
            return;
        }

        // The config mirror is refreshed first so that its change flag can force a sync below even
        // when antenna status is unchanged.
        boolean syncedConfigChanged = refreshSyncedConfigData();
        List<AntennaBlockEntity> antennas = findNearbyAntennas();
        // Every antenna in range is cleared first, so one that fails a filter on this scan goes
        // dark at once instead of waiting for its staleness timeout.
        for (AntennaBlockEntity antenna : antennas) {
            antenna.setValid(false);
        }

        List<AntennaBlockEntity> receiverDistanceValid = antennas.stream()
                .filter(this::isValidReceiverDistance)
                .toList();
        // Spacing is checked only among antennas inside the distance band, and the check is
        // symmetric, so a close pair disqualifies both. With a minimum spacing of 4, antennas A
        // and B placed 2 apart both drop out, and a third antenna C on its own leaves one valid
        // antenna and no signal.
        List<AntennaBlockEntity> individuallyValid = receiverDistanceValid.stream()
                .filter(candidate -> isNotTooCloseToAnotherReceiverValidAntenna(candidate, receiverDistanceValid))
                .toList();

        for (AntennaBlockEntity antenna : individuallyValid) {
            antenna.markValidated();
        }

        // Three or more qualifying antennas give a signal. The stored count is capped at 3, which
        // matches the 0 to 3 range written to INDICATOR_COUNT.
        boolean valid = individuallyValid.size() >= 3;
        int newValidAntennaCount = Math.min(3, individuallyValid.size());
        if (hasValidAntennas != valid
                || validAntennaCount != newValidAntennaCount
                || syncedConfigChanged) {
            hasValidAntennas = valid;
            validAntennaCount = newValidAntennaCount;
            method_5431();
            sync();
        }

        // Runs after the status update so that a lost signal clears the active target within the
        // same scan.
        refreshActiveTargetFromStoredInput();
        refreshVisualBlockStates();
    }

    private void refreshActiveTargetFromStoredInput() {
        // Without antennas or with anything other than exactly six characters, this clears the
        // active target and leaves storedInput untouched.
        if (!hasValidAntennas || storedInput.length() != 6) {
            clearActiveTarget();
            return;
        }

        RaftReceiverConfig.targetForCode(storedInput).ifPresentOrElse(target -> {
            // Record equality compares all four components, so a config change that moves or
            // relabels the target for the same code also causes a save mark and sync.
            if (!storedInput.equals(activeCode) || !target.equals(activeTarget)) {
                activeCode = storedInput;
                activeTarget = target;
                method_5431();
                sync();
            }
        }, this::clearActiveTarget);
    }

    private List<AntennaBlockEntity> findNearbyAntennas() {
        RaftReceiverConfig.ConfigValues config = RaftReceiverConfig.get();
        // The search box is sized from the config. A maximum receiver distance of 12.5 and a
        // vertical offset of 3 give radius 13 and yRadius 7, which is a 27 by 15 by 27 volume read
        // on every scan.
        int radius = (int) Math.ceil(config.antennaMaxReceiverDistance());
        int yRadius = Math.max(4, (int) Math.ceil(config.antennaMaxVerticalOffset()) + 4);
        List<AntennaBlockEntity> antennas = new ArrayList<>();

        class_2338.method_20437(field_11867.method_10069(-radius, -yRadius, -radius), field_11867.method_10069(radius, yRadius, radius))
                .forEach(pos -> {
                    class_2680 state = field_11863.method_8320(pos);
                    // Only the part with offset 0 is collected, so each antenna is counted once
                    // and only its block entity gets stamped.
                    if (!state.method_27852(ModRegistry.ANTENNA.get()) || state.method_11654(AntennaBlock.PART).offset() != 0) {
                        return;
                    }

                    class_2586 blockEntity = field_11863.method_8321(pos);
                    if (blockEntity instanceof AntennaBlockEntity antenna) {
                        antennas.add(antenna);
                    }
                });

        return antennas;
    }

    private boolean isNotTooCloseToAnotherReceiverValidAntenna(AntennaBlockEntity antenna, List<AntennaBlockEntity> receiverDistanceValid) {
        for (AntennaBlockEntity other : receiverDistanceValid) {
            // The identity check skips the candidate itself; any other antenna in the list that is
            // too close disqualifies it.
            if (antenna != other && !isValidAntennaDistance(antenna, other)) {
                return false;
            }
        }

        return true;
    }

    private boolean isValidReceiverDistance(AntennaBlockEntity antenna) {
        RaftReceiverConfig.ConfigValues config = RaftReceiverConfig.get();
        class_2338 antennaPos = antenna.method_11016();
        // Horizontal distance is measured to the nearer of the two receiver columns, vertical
        // distance is the plain difference in block y, and all three bounds are inclusive.
        double horizontal = horizontalDistanceToReceiverFootprint(antennaPos);
        int vertical = Math.abs(field_11867.method_10264() - antennaPos.method_10264());
        return horizontal >= config.antennaMinReceiverDistance()
                && horizontal <= config.antennaMaxReceiverDistance()
                && vertical <= config.antennaMaxVerticalOffset();
    }

    private boolean isValidAntennaDistance(AntennaBlockEntity first, AntennaBlockEntity second) {
        return horizontalDistance(first.method_11016(), second.method_11016()) >= RaftReceiverConfig.get().antennaMinAntennaDistance();
    }

    /**
     * Uses block coordinates without the half-block offset and ignores y.
     */
    private static double horizontalDistance(class_2338 first, class_2338 second) {
        double dx = first.method_10263() - second.method_10263();
        double dz = first.method_10260() - second.method_10260();
        return Math.sqrt(dx * dx + dz * dz);
    }

    private double horizontalDistanceToReceiverFootprint(class_2338 antennaPos) {
        class_2350 facing = facing();
        class_2338 right = ReceiverBlock.getRightPos(field_11867, facing);
        return Math.min(horizontalDistance(field_11867, antennaPos), horizontalDistance(right, antennaPos));
    }

    private boolean refreshSyncedConfigData() {
        if (field_11863 == null || field_11863.field_9236) {
            return false;
        }

        RaftReceiverConfig.ConfigValues config = RaftReceiverConfig.get();
        // Takes ordered, unmodifiable copies so the mirror changes only when this method replaces
        // it.
        Map<String, TargetCoordinate> codeTargets = Collections.unmodifiableMap(new LinkedHashMap<>(config.codes()));
        Set<String> hiddenTypes = Collections.unmodifiableSet(new LinkedHashSet<>(config.radarTypeBlacklist()));
        boolean changed = nearbySignalDetectionEnabled != config.nearbySignalDetectionEnabled()
                || Double.compare(nearbySignalDetectionRadius, config.nearbySignalDetectionRadius()) != 0
                || !radarTypeBlacklist.equals(hiddenTypes)
                || !syncedCodeTargets.equals(codeTargets);
        // Only marks the entity changed and returns true; the caller decides whether to sync.
        if (!changed) {
            return false;
        }

        nearbySignalDetectionEnabled = config.nearbySignalDetectionEnabled();
        nearbySignalDetectionRadius = config.nearbySignalDetectionRadius();
        radarTypeBlacklist = hiddenTypes;
        syncedCodeTargets = codeTargets;
        method_5431();
        return true;
    }

    private double receiverCenterX() {
        class_2338 right = ReceiverBlock.getRightPos(field_11867, facing());
        return (field_11867.method_10263() + 0.5D + right.method_10263() + 0.5D) * 0.5D;
    }

    private double receiverCenterZ() {
        class_2338 right = ReceiverBlock.getRightPos(field_11867, facing());
        return (field_11867.method_10260() + 0.5D + right.method_10260() + 0.5D) * 0.5D;
    }

    private static String sanitizeInput(String input) {
        StringBuilder builder = new StringBuilder();
        // Non-digits are skipped, and reading stops once six digits are kept, so "12a-3456789"
        // becomes "123456".
        for (int i = 0; i < input.length() && builder.length() < 6; i++) {
            char c = input.charAt(i);
            if (c >= '0' && c <= '9') {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public void sync() {
        if (field_11863 != null) {
            // The mirror and block properties are refreshed before the block update, which uses
            // flag 3, so the update carries current values.
            refreshSyncedConfigData();
            refreshVisualBlockStates();
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    public void refreshVisualBlockStates() {
        if (field_11863 == null || field_11863.field_9236) {
            return;
        }

        // The code light follows codeStatus rather than activeTarget, so it reflects the typed
        // input. The indicator count is clamped to 0 to 3.
        boolean codeLit = codeStatus() == CODE_STATUS_VALID;
        int indicators = Math.max(0, Math.min(3, validAntennaCount));
        class_2350 facing = facing();
        class_2338 right = ReceiverBlock.getRightPos(field_11867, facing);
        // Covers this block, the right column and the position method_10084 gives for each of
        // them. Cells that are not the receiver block or lack either property are skipped, and
        // only changed states are written.
        class_2338[] positions = new class_2338[] {
                field_11867,
                field_11867.method_10084(),
                right,
                right.method_10084()
        };

        for (class_2338 partPos : positions) {
            class_2680 state = field_11863.method_8320(partPos);
            if (!state.method_27852(ModRegistry.RECEIVER.get()) || !state.method_28498(ReceiverBlock.CODE_LIT) || !state.method_28498(ReceiverBlock.INDICATOR_COUNT)) {
                continue;
            }

            class_2680 updated = state
                    .method_11657(ReceiverBlock.CODE_LIT, codeLit)
                    .method_11657(ReceiverBlock.INDICATOR_COUNT, indicators);
            if (!updated.equals(state)) {
                field_11863.method_8652(partPos, updated, 3);
            }
        }
    }

    @Override
    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        tag.method_10582("ActiveCode", activeCode);
        tag.method_10582("StoredInput", storedInput);
        tag.method_10556("HasValidAntennas", hasValidAntennas);
        tag.method_10569("ValidAntennaCount", validAntennaCount);
        // ActiveTarget is written only when present. The config mirror is not written here; only
        // the update tag from method_16887 carries it.
        if (activeTarget != null) {
            tag.method_10566("ActiveTarget", activeTarget.save());
        }
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        activeCode = tag.method_10558("ActiveCode");
        // For tags without StoredInput, the stored input falls back to ActiveCode, the last
        // resolved code.
        storedInput = tag.method_10545("StoredInput") ? tag.method_10558("StoredInput") : activeCode;
        hasValidAntennas = tag.method_10577("HasValidAntennas");
        validAntennaCount = tag.method_10550("ValidAntennaCount");
        activeTarget = tag.method_10545("ActiveTarget") ? TargetCoordinate.load(tag.method_10562("ActiveTarget")) : null;
        loadSyncedConfigData(tag);
    }

    @Override
    public class_2487 method_16887() {
        // Refreshes the mirror before building the tag so a client gets current config values
        // along with the saved fields.
        refreshSyncedConfigData();
        class_2487 tag = method_38244();
        saveSyncedConfigData(tag);
        return tag;
    }

    private void saveSyncedConfigData(class_2487 tag) {
        tag.method_10556("NearbySignalDetectionEnabled", nearbySignalDetectionEnabled);
        tag.method_10549("NearbySignalDetectionRadius", nearbySignalDetectionRadius);
        class_2499 hiddenTypeEntries = new class_2499();
        for (String type : radarTypeBlacklist) {
            hiddenTypeEntries.add(class_2519.method_23256(type));
        }
        tag.method_10566("RadarTypeBlacklist", hiddenTypeEntries);
        class_2499 entries = new class_2499();
        for (Map.Entry<String, TargetCoordinate> entry : syncedCodeTargets.entrySet()) {
            class_2487 targetTag = entry.getValue().save();
            targetTag.method_10582("Code", entry.getKey());
            entries.add(targetTag);
        }
        tag.method_10566("SyncedCodeTargets", entries);
    }

    private void loadSyncedConfigData(class_2487 tag) {
        // Each mirrored value is replaced only when its key is present, so a tag from method_11007
        // keeps the current values. A missing SyncedCodeTargets list, however, resets the code map
        // to empty.
        if (tag.method_10545("NearbySignalDetectionEnabled")) {
            nearbySignalDetectionEnabled = tag.method_10577("NearbySignalDetectionEnabled");
        }
        if (tag.method_10545("NearbySignalDetectionRadius")) {
            nearbySignalDetectionRadius = tag.method_10574("NearbySignalDetectionRadius");
        }
        if (tag.method_10545("RadarTypeBlacklist")) {
            // 8 is the NBT string tag type
            class_2499 hiddenTypeEntries = tag.method_10554("RadarTypeBlacklist", 8);
            Set<String> hiddenTypes = new LinkedHashSet<>();
            for (int i = 0; i < hiddenTypeEntries.size(); i++) {
                hiddenTypes.add(hiddenTypeEntries.method_10608(i));
            }
            radarTypeBlacklist = Collections.unmodifiableSet(hiddenTypes);
        }
        if (!tag.method_10545("SyncedCodeTargets")) {
            syncedCodeTargets = Collections.emptyMap();
            return;
        }

        // 10 is the NBT compound tag type
        class_2499 entries = tag.method_10554("SyncedCodeTargets", 10);
        Map<String, TargetCoordinate> loaded = new LinkedHashMap<>();
        for (int i = 0; i < entries.size(); i++) {
            class_2487 entryTag = entries.method_10602(i);
            String code = entryTag.method_10558("Code");
            // Entries whose Code fails RaftReceiverConfig.isValidCode are dropped; the rest keep
            // their list order.
            if (RaftReceiverConfig.isValidCode(code)) {
                loaded.put(code, TargetCoordinate.load(entryTag));
            }
        }
        syncedCodeTargets = Collections.unmodifiableMap(loaded);
    }

    @Nullable
    public class_2622 getUpdatePacket() {
        return class_2622.method_38585(this);
    }

    public class_2561 statusComponent() {
        // Antennas are checked before the target, so without a signal the no_valid_antennas
        // message is shown even if a target is still set.
        if (!hasValidAntennas) {
            return class_2561.method_43471("message.raft_receiver.no_valid_antennas");
        }
        if (activeTarget == null) {
            return class_2561.method_43471("message.raft_receiver.no_target");
        }
        return class_2561.method_43470(activeTarget.formatCoordinates());
    }

    @Nullable
    @Override
    public class_2596 method_38235() {
        return getUpdatePacket();
    }
}
