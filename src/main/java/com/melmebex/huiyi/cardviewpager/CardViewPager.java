/*
 * ViewPager that turns a data list into card fragments and shows them with a scaling transformer
 * whose minimum scale and gap come from XML attributes.
 */
package com.melmebex.huiyi.cardviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.melmebex.huiyi.R;

import java.util.ArrayList;
import java.util.List;

public class CardViewPager extends ViewPager {

    float scale;
    float gap;

    public CardViewPager(Context context) {
        this(context, null);
    }

    public <T> void bindCards(FragmentManager fm, CardHandler<T> handler, List<T> list) {
        List<CardItem> fragments = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            T t = list.get(i);
            CardItem<T> f = new CardItem<>();
            f.setHandler(handler);
            f.bind(t, i);
            fragments.add(f);
        }
        // The default scale is 0.8; a gap of -1, used when the attribute is absent, makes
        // ScaleTransformer derive a gap of a tenth of the page width.
        this.setPageTransformer(false, new ScaleTransformer(scale, (int) gap));
        CardPagerAdapter adapter = new CardPagerAdapter(fm, fragments);
        this.setAdapter(adapter);
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets neighbouring cards draw in the pager's padding.
        setClipToPadding(false);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CardViewPager);
        scale = ta.getFloat(R.styleable.CardViewPager_card_scale, 0.8f);
        gap = ta.getDimension(R.styleable.CardViewPager_card_gap, -1);
        ta.recycle();
    }
}
