/*
 * Each page view is created in instantiateItem, added to the container and returned as its own key
 * object. isViewFromObject can therefore compare the view with the key directly, and destroyItem
 * removes that same view. The page count is read from imagePaths on every getCount call. No paging
 * state is kept: saveState returns null and restoreState ignores what it is given.
 */
package com.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnoto.aroe.R;

import java.util.ArrayList;

/**
 * Pages images for a ViewPager, one per entry in imagePaths. Each entry is appended to a fixed base URL
 * and loaded with Glide.
 */
public class SlidingImage_Adapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private String[] urls;
    ArrayList imagePaths;
    public SlidingImage_Adapter(Context context,ArrayList imagePaths) {
        this.context = context;
        this.imagePaths=imagePaths;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated with attachToRoot false because the view is added to the container explicitly
        // below.
        View imageLayout = inflater.inflate(R.layout.pager_row, view, false);

        final ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.image);

       // The placeholder drawable is shown in the ImageView until Glide finishes the load.
       Glide.with(context).load( "http://shop.example/" + imagePaths.get(position)).
                apply(new RequestOptions().placeholder(R.drawable.notfound))
                .into(imageView);

        // The page is inserted as the container's first child; returning it lets destroyItem find
        // and remove it later.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
