// Small working replacement for InfiniteCycleViewPager (not served here), on androidx ViewPager:
// the adapter's pages repeat in both directions, the centre page is drawn at maxPageScale and the
// others shrink towards minPageScale, and getRealItem() is the index into the adapter's data.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class HorizontalInfiniteCycleViewPager extends ViewPager {

    /** How many times the adapter's pages repeat; the pager starts in the middle lap. */
    private static final int LAPS = 1000;

    private PagerAdapter dataAdapter;
    private int scrollDuration = 250;
    private Interpolator interpolator;
    private boolean mediumScaled = true;
    private float maxPageScale = 1F;
    private float minPageScale = 1F;
    private float centerPageScaleOffset;
    private float minPageScaleOffset;

    /**
     * The library reads its icvp_ XML attributes here (scroll duration, interpolator, page scales,
     * offsets, medium scaling). This stub passes attrs only to ViewPager, so those XML settings
     * are ignored: the fields keep their defaults unless the setters below are called.
     */
    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                float distance = Math.min(1F, Math.abs(position));
                float scale = mediumScaled || distance == 0F
                        ? maxPageScale - (maxPageScale - minPageScale) * distance : minPageScale;
                page.setScaleX(scale);
                page.setScaleY(scale);
                float offset = distance < 1F ? centerPageScaleOffset : minPageScaleOffset;
                page.setTranslationX(-position * (page.getWidth() * (1F - scale) / 2F - offset));
            }
        });
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {
        dataAdapter = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        super.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount() * LAPS;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                return adapter.instantiateItem(container, position % adapter.getCount());
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                adapter.destroyItem(container, position % adapter.getCount(), object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return adapter.isViewFromObject(view, object);
            }
        });
        setCurrentItem(adapter.getCount() * (LAPS / 2), false);
    }

    /** The index into the adapter's data of the page shown. */
    public int getRealItem() {
        int count = dataAdapter == null ? 0 : dataAdapter.getCount();
        return count == 0 ? 0 : getCurrentItem() % count;
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        applyScroller();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        applyScroller();
    }

    public void setMediumScaled(boolean mediumScaled) {
        this.mediumScaled = mediumScaled;
    }

    public void setMaxPageScale(float maxPageScale) {
        this.maxPageScale = maxPageScale;
    }

    public void setMinPageScale(float minPageScale) {
        this.minPageScale = minPageScale;
    }

    public void setCenterPageScaleOffset(float centerPageScaleOffset) {
        this.centerPageScaleOffset = centerPageScaleOffset;
    }

    public void setMinPageScaleOffset(float minPageScaleOffset) {
        this.minPageScaleOffset = minPageScaleOffset;
    }

    /** ViewPager keeps its page-change scroller private: swap in one with our duration and curve. */
    private void applyScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext(), interpolator) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, scrollDuration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // Pages still change, at ViewPager's own speed.
        }
    }
}
