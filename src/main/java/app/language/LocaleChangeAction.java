package app.language;

import android.content.Context;

import x4.p_2;

/**
 * kind 0 selects "system", kind 1 selects "en", and any other kind falls to "ar".
 */
public final class LocaleChangeAction implements l5.a_2 {
    public final int kind;
    public final Context context;

    public LocaleChangeAction(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // "system" is passed as a literal tag, not as a language code.
                AppLanguage.setLanguage(this.context, "system");

                return p_2.a;
            case 1:
                AppLanguage.setLanguage(this.context, "en");

                return p_2.a;
            default:

                AppLanguage.setLanguage(this.context, "ar");
                return p_2.a;

        }
    }
}
