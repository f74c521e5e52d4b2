/*
 * A no-argument action that sets the app language through AppLanguage with its stored Context,
 * choosing the language tag from kind.
 */
package app.language;

import android.content.Context;

import kotlin.Unit;

public final class LocaleChangeAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Context context;

    public LocaleChangeAction(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Kind 0 selects "system" and kind 1 selects "en"; any other value, negatives included,
        // falls through to "ar".
        switch (this.kind) {
            case 0:
                AppLanguage.INSTANCE.setLanguage(this.context, "system");

                return Unit.INSTANCE;
            case 1:
                AppLanguage.INSTANCE.setLanguage(this.context, "en");

                return Unit.INSTANCE;
            default:

                AppLanguage.INSTANCE.setLanguage(this.context, "ar");
                return Unit.INSTANCE;

        }
    }
}
