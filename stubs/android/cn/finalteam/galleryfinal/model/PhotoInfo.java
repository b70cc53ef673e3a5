package cn.finalteam.galleryfinal.model;

/**
 * Stand-in for GalleryFinal (not served): one picked photo, known by its file path.
 */
public class PhotoInfo {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
