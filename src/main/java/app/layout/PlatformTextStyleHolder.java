/*
 * Shares one PlatformTextStyle, created at class load with includeFontPadding set to false.
 */
package app.layout;

import androidx.compose.ui.text.PlatformTextStyle;

public abstract class PlatformTextStyleHolder {


        public static final PlatformTextStyle platformTextStyle;

        static {
            platformTextStyle = new PlatformTextStyle(false);
        }


}
