/*
 * A no-argument action that puts a fixed string on a Compose clipboard when it is invoked.
 */
package app.language;

import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.text.AnnotatedString;

import x4.p_2;

public final class ClipboardCopyAction implements l5.a_2 {
    public final int kind;
    public final ClipboardManager clipboardManager;

    public final String text;

    public ClipboardCopyAction(ClipboardManager clipboardManager, String text, int kind) {
        this.kind = kind;
        this.clipboardManager = clipboardManager;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        // Every kind, 0 or any other, takes the same path: the text is wrapped in an
        // AnnotatedString, handed to the clipboard manager's setText, and p_2.a is returned.
        switch (this.kind) {
            case 0:
                AnnotatedString annotatedString = new AnnotatedString(this.text, null, 2, null);
                this.clipboardManager.setText(annotatedString);
                return p_2.a;
            default:
                AnnotatedString annotatedString2 = new AnnotatedString(this.text, null, 2, null);
                this.clipboardManager.setText(annotatedString2);
                return p_2.a;
        }
    }
}
