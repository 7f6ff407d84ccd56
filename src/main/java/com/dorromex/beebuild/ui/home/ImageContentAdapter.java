/*
 * Binds a list of strings to an image list: each row inflates the item_content_image layout and
 * hands its string, as the image source, to ImageLoader.loadImage with the adapter's context.
 */
package com.dorromex.beebuild.ui.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.beebuild.R;
import com.dorromex.beebuild.util.ImageLoader;

import java.util.List;

public class ImageContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageContentAdapter(List<String> mData) {
        super(R.layout.item_content_image, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        ImageLoader.loadImage(mContext, iv_image, item);
    }
}
