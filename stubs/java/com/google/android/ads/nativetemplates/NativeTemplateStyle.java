// Stand-in for Google's native ad templates (sample code that no package serves): a plain view that
// keeps the style and the ad it is given.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {

    public static class Builder {
        /**
         * Builds a style carrying no settings, unlike the template's builder.
         */
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
