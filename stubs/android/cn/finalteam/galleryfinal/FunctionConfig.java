package cn.finalteam.galleryfinal;

import java.util.Collection;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Stand-in for GalleryFinal (not served): picker options. The platform picker offers its own
 * camera and keeps no earlier selection, so the options are taken and not used.
 */
public class FunctionConfig {

    public static class Builder {

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setSelected(Collection<PhotoInfo> selected) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig();
        }
    }
}
