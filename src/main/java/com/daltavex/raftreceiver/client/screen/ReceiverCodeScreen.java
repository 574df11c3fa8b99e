/*
 * Client keypad for entering a code of up to six digits for one receiver position, opened with the
 * digits and status the caller passes in. Each change to the digits (button, typed digit,
 * backspace or clear) sends the whole current string to the server through
 * RaftReceiverNetworking.sendSubmitCode, so partial codes are sent too. The server's reply comes
 * back through the static handleResult, which writes resultState and status on the open screen
 * only when its position matches. Rendering reads those two fields to colour the indicator square
 * and pick the status line.
 */
package com.daltavex.raftreceiver.client.screen;

import com.daltavex.raftreceiver.block.entity.ReceiverBlockEntity;
import com.daltavex.raftreceiver.network.RaftReceiverNetworking;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class ReceiverCodeScreen extends class_437 {
    private static final int PANEL_WIDTH = 196;
    private static final int PANEL_HEIGHT = 184;
    /**
     * Horizontal bounds of the dark display box, relative to the panel's left edge; used both to
     * draw it and to centre the keypad under it.
     */
    private static final int DISPLAY_LEFT = 14;
    private static final int DISPLAY_RIGHT = 164;

    /**
     * Where submissions are sent and the key handleResult matches replies against.
     */
    private final class_2338 receiverPos;
    private String digits = "";
    /**
     * Drives both the indicator colour and whether the status line is green or red.
     */
    private ResultState resultState = ResultState.NONE;
    private class_2561 status = class_2561.method_43473();

    public ReceiverCodeScreen(class_2338 receiverPos, String initialDigits, int initialStatus) {
        super(class_2561.method_43471("screen.raft_receiver.code.title"));
        this.receiverPos = receiverPos;
        this.digits = sanitize(initialDigits);
        this.resultState = ResultState.fromStatus(initialStatus);
    }

    @Override
    protected void method_25426() {
        int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        int panelY = (this.field_22790 - PANEL_HEIGHT) / 2;
        int buttonSize = 18;
        int gap = 3;
        int keypadWidth = buttonSize * 3 + gap * 2;
        // Centres the keypad under the display: keypadWidth is 18*3+3*2 = 60, so startX = panelX +
        // 14 + (150-60)/2 = panelX + 59.
        int startX = panelX + DISPLAY_LEFT + (DISPLAY_RIGHT - DISPLAY_LEFT - keypadWidth) / 2;
        int startY = panelY + 78;

        for (int i = 0; i < 10; i++) {
            // Maps i = 0..8 to keys 1..9 in a 3x3 grid and i = 9 to key 0 in the middle of the
            // fourth row, between backspace and clear.
            int value = (i + 1) % 10;
            int row = i < 9 ? i / 3 : 3;
            int col = i < 9 ? i % 3 : 1;
            this.method_37063(class_4185.method_46430(class_2561.method_43470(Integer.toString(value)), button -> appendDigit(value))
                    .method_46434(startX + col * (buttonSize + gap), startY + row * (buttonSize + gap), buttonSize, buttonSize)
                    .method_46431());
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), button -> backspace())
                .method_46434(startX, startY + 3 * (buttonSize + gap), buttonSize, buttonSize)
                .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("X"), button -> clear())
                .method_46434(startX + 2 * (buttonSize + gap), startY + 3 * (buttonSize + gap), buttonSize, buttonSize)
                .method_46431());
    }

    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        // Typed digit characters take the same path as the on-screen keys, including the immediate
        // send.
        if (codePoint >= '0' && codePoint <= '9') {
            appendDigit(codePoint - '0');
            return true;
        }
        return super.method_25400(codePoint, modifiers);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            backspace();
            return true;
        }
        // Enter only re-sends when all six digits are present; shorter input was already sent by
        // the edit that produced it.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            submitIfReady();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private void appendDigit(int digit) {
        // Input is capped at six digits; extra presses are ignored and nothing is sent.
        if (digits.length() >= 6) {
            return;
        }
        // Appends the digit's decimal text, always one character since digit is 0..9.
        digits += digit;
        // Resets to the neutral indicator and blank status so an earlier result is not shown for
        // the new input while the server's reply is pending.
        resultState = ResultState.NONE;
        status = class_2561.method_43473();
        submitValue();
    }

    private void backspace() {
        // Backspace on empty input does nothing and sends nothing, unlike clear, which always
        // sends.
        if (digits.isEmpty()) {
            return;
        }
        digits = digits.substring(0, digits.length() - 1);
        resultState = ResultState.NONE;
        status = class_2561.method_43473();
        submitValue();
    }

    private void clear() {
        digits = "";
        resultState = ResultState.NONE;
        status = class_2561.method_43473();
        submitValue();
    }

    private void submitIfReady() {
        if (digits.length() == 6) {
            submitValue();
        }
    }

    private void submitValue() {
        RaftReceiverNetworking.sendSubmitCode(receiverPos, digits);
    }

    /**
     * Replies for another position, or arriving when this screen is no longer open, are dropped.
     */
    public static void handleResult(class_2338 pos, int status, class_2561 message) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1755 instanceof ReceiverCodeScreen screen && screen.receiverPos.equals(pos)) {
            screen.resultState = ResultState.fromStatus(status);
            screen.status = message;
        }
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.method_25420(guiGraphics);
        int x = (this.field_22789 - PANEL_WIDTH) / 2;
        int y = (this.field_22790 - PANEL_HEIGHT) / 2;

        guiGraphics.method_25294(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, 0xEE26323B);
        guiGraphics.method_25294(x + 4, y + 4, x + PANEL_WIDTH - 4, y + PANEL_HEIGHT - 4, 0xFFBFC7C9);
        guiGraphics.method_25294(x + DISPLAY_LEFT, y + 22, x + DISPLAY_RIGHT, y + 62, 0xFF111719);
        // 16x16 indicator square to the right of the display, coloured by the current result.
        guiGraphics.method_25294(x + 170, y + 34, x + 186, y + 50, resultState.color());

        guiGraphics.method_51439(this.field_22793, this.field_22785, x + 14, y + 10, 0x20323A, false);

        // Pads with underscores and cuts to six slots, e.g. "42" becomes "42____"; underscore
        // slots are drawn in the dim colour, digits 22 pixels apart.
        String padded = (digits + "_".repeat(6)).substring(0, 6);
        int digitX = x + 25;
        for (int i = 0; i < 6; i++) {
            char c = padded.charAt(i);
            guiGraphics.method_51433(this.field_22793, String.valueOf(c), digitX + i * 22, y + 38,
                    c == '_' ? 0x44595D : 0xF2E46D, false);
        }

        // On success a fixed translated message replaces the server's text; any other state shows
        // the server message in red.
        class_2561 displayStatus = resultState == ResultState.SUCCESS
                ? class_2561.method_43471("message.raft_receiver.correct_code_screen")
                : status;
        // A blank message, as sent for a neutral reply, draws no status line.
        if (!displayStatus.getString().isBlank()) {
            drawFittedString(guiGraphics, displayStatus, x + 10, y + PANEL_HEIGHT - 16, 176,
                    resultState == ResultState.SUCCESS ? 0x157A35 : 0x922626);
        }

        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Text that fits maxWidth is drawn unscaled; otherwise it is scaled, e.g. 264 pixels wide into
     * 176 gives scale 0.667, while 400 pixels is held at 0.5 and still draws 200 wide, past the
     * limit.
     */
    private void drawFittedString(class_332 guiGraphics, class_2561 text, int x, int y, int maxWidth, int color) {
        int textWidth = this.field_22793.method_27525(text);
        if (textWidth <= maxWidth) {
            guiGraphics.method_51439(this.field_22793, text, x, y, color, false);
            return;
        }

        // Shrink overly long text to fit, but never below half size.
        float scale = Math.max(0.5F, (float) maxWidth / textWidth);
        // The transform is pushed and popped so the scale affects only this string; translating
        // first makes it scale around (x, y), which is why the text is drawn at 0, 0.
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(x, y, 0.0F);
        guiGraphics.method_51448().method_22905(scale, scale, 1.0F);
        guiGraphics.method_51439(this.field_22793, text, 0, 0, color, false);
        guiGraphics.method_51448().method_22909();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Keeps only ASCII digits and stops at six, e.g. "12a3" gives "123", so server-provided input
     * cannot exceed the keypad's limit.
     */
    private static String sanitize(String input) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < input.length() && builder.length() < 6; i++) {
            char c = input.charAt(i);
            if (c >= '0' && c <= '9') {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Each result state carries the ARGB colour of the indicator square.
     */
    private enum ResultState {
        NONE(0xFF708080),
        SUCCESS(0xFF20E060),
        FAILURE(0xFFE03030);

        private final int color;

        ResultState(int color) {
            this.color = color;
        }

        private int color() {
            return color;
        }

        // Any status other than valid (correct code) or invalid (rejected) means no result yet.
        private static ResultState fromStatus(int status) {
            if (status == ReceiverBlockEntity.CODE_STATUS_VALID) {
                return SUCCESS;
            }
            if (status == ReceiverBlockEntity.CODE_STATUS_INVALID) {
                return FAILURE;
            }
            return NONE;
        }
    }
}
