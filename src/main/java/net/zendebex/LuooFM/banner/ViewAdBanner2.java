/*
 * Drives a ConvenientBanner carousel of ad images. The constructor collects each banner's image
 * URL; bind sizes the carousel, sets up looping and installs the pages, the indicator and click
 * routing to BannerUtils; updateBanners later swaps the data in place. Page positions index both
 * the URL list and the banner list, so the two must stay in step.
 */
package net.zendebex.LuooFM.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;

/**
 * @description 广告banner公用类
 */
public class ViewAdBanner2 extends BaseAdBanner {
    List<String> imageUrls = new ArrayList<>();
    private ConvenientBanner convenientBanner;
    private String firstImageUrl;

    public ViewAdBanner2(Activity activity, List<BannerEntity> banners) {
        super(activity, banners);
        loadImageUrls();
    }

    /**
     * Clears and refills the same list object instead of replacing it, so the list already handed
     * to setPages shows the new URLs after notifyDataSetChanged.
     */
    private void loadImageUrls() {
        imageUrls.clear();
        for (BannerEntity entity : banners) {
            imageUrls.add(entity.getImage().getUrl());
        }
    }

    //更新banners
    public void updateBanners(List<BannerEntity> list) {
        // Does nothing before bind or when given a null list.
        if (convenientBanner != null && list != null) {
            banners = list;
            loadImageUrls();
            configureLoop();
            convenientBanner.notifyDataSetChanged();
        }
    }

    public ViewAdBanner2 bind(ConvenientBanner convenientBanner) {
        return bind(convenientBanner, 0, 2.5f);
    }

    public ViewAdBanner2 bind(final ConvenientBanner convenientBanner, int w, float r) {
        this.convenientBanner = convenientBanner;
        // Because computeSize keeps an earlier result, a second bind ignores new padding and ratio
        // values.
        computeSize(activity, w, r);
        ViewGroup.LayoutParams adBannerLayoutParams = convenientBanner.getLayoutParams();
        adBannerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        adBannerLayoutParams.height = height;
        configureLoop();
        convenientBanner.setLayoutParams(adBannerLayoutParams);

        convenientBanner.setPages(() -> new NetworkImageHolderView(), imageUrls)
                .setOnItemClickListener(position -> BannerUtils.handleBannerClick(banners.get(position), activity))
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        convenientBanner.notifyDataSetChanged();

        return this;
    }

    /**
     * With zero or one banner, looping and the indicator are turned off; otherwise the carousel
     * loops, turns every 3500 ms with a 2000 ms scroll and shows the indicator.
     */
    public void configureLoop() {
        if (convenientBanner != null && banners != null) {
            if (banners.size() <= 1) {
                convenientBanner.setCanLoop(false);
                convenientBanner.setPointViewVisible(false);
            } else {
                convenientBanner.setCanLoop(true);
                convenientBanner.startTurning(3500L);
                convenientBanner.setScrollDuration(2000);
                convenientBanner.setPointViewVisible(true);
            }
        }
    }

    public void startTurning() {
        // Skips the call when the carousel is already turning, and does nothing before bind.
        if (convenientBanner != null && !convenientBanner.isTurning()) {
            convenientBanner.startTurning();
        }
    }

    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Images come from banners by position, not from the data argument. Position 0 shows
            // the URL remembered from its previous binding and then remembers the current one, so
            // after an update the first rebind of page 0 loads the old first image and the next
            // rebind loads the new one.
            if (position == 0 && firstImageUrl != null) {
                ImageLoaderUtils.getLoader().displayImage(firstImageUrl, R.drawable
                        .banner_defaul, imageView);
            } else {
                ImageLoaderUtils.getLoader().displayImage(banners.get(position).getImage()
                        .getUrl(), R.drawable.banner_defaul, imageView);
            }
            if (position == 0) {
                firstImageUrl = banners.get(position).getImage().getUrl();
            }
        }

    }
}
