package cn.finalteam.galleryfinal;

/**
 * Stand-in for GalleryFinal (not served): picker colours. The platform picker draws itself, so
 * the colours are taken and not used.
 */
public class ThemeConfig {

    public static class Builder {

        public Builder setTitleBarBgColor(int color) {
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            return this;
        }

        public Builder setTitleBarIconColor(int color) {
            return this;
        }

        public Builder setFabNornalColor(int color) {
            return this;
        }

        public Builder setFabPressedColor(int color) {
            return this;
        }

        public Builder setCheckNornalColor(int color) {
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
