/*
 * Holds the images of one moment as a separate layout item that reports type 2. It also turns each
 * image bean's URL into either a plain string list or ImageInfo entries for a nine-grid image
 * view. The id and user id come in through the constructor, and the images are set afterward.
 */
package com.welmerel.buddy.bean.circle;

import com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Describe:图片布局
 */
@Data
public class CircleBaseImage extends CircleBase {

    private List<CircleRearImagBean> childRearImgs;

    public CircleBaseImage(int id, String userId) {
        this.id = id;
        this.userId = userId;
    }

    /**
     * 图片布局的类型
     */
    @Override
    public int getType() {
        return 2;
    }

    public boolean hasImage() {
        return childRearImgs != null && childRearImgs.size() > 0;
    }

    /**
     * Returns null, not an empty list, when no image list is set; an empty image list gives an
     * empty result.
     */
    public ArrayList<String> getImageList() {
        ArrayList<String> list = null;
        if (childRearImgs != null) {
            list = new ArrayList<>();
            for (CircleRearImagBean imagBean : childRearImgs) {
                list.add(imagBean.getImgUrl());
            }
        }
        return list;
    }

    public ArrayList<ImageInfo> getImageInfoList() {
        ArrayList<ImageInfo> list = null;
        if (childRearImgs != null) {
            list = new ArrayList<>();
            for (CircleRearImagBean imagBean : childRearImgs) {
                ImageInfo imageInfo = new ImageInfo();
                // The same URL serves as both the large image and the thumbnail.
                imageInfo.setBigImageUrl(imagBean.getImgUrl());
                imageInfo.setThumbnailUrl(imagBean.getImgUrl());
                list.add(imageInfo);
            }
        }
        return list;
    }

}
