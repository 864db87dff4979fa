// Stand-in for the NavigationTabBar library view: a row of tabs (icon over title, badge after the
// title in the model's colour). Taps and setModelIndex select a tab and tell the listener.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends LinearLayout {
    private List<Model> mModels = new ArrayList<>();
    private OnTabBarSelectedIndexListener mListener;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public List<Model> getModels() {
        return mModels;
    }

    /** Rebuilds one tab per model; the list is kept, so getModels() returns the caller's list. */
    public void setModels(List<Model> models) {
        mModels = models;
        removeAllViews();
        // Icons are fixed at 24dp square, while the library sizes them from the bar's height.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < models.size(); i++) {
            final int index = i;
            Model model = models.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            if (model.mIcon != null) {
                model.mIcon.setBounds(0, 0, size, size);
                tab.setCompoundDrawables(null, model.mIcon, null, null);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setModelIndex(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            model.mView = tab;
            model.Update();
        }
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        mListener = listener;
    }

    public void setModelIndex(int index) {
        if (index < 0 || index >= mModels.size()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Selection only dims the other tabs to half alpha, without the library's pointer
            // animation.
            getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
        Model model = mModels.get(index);
        if (mListener != null) {
            // Start and end are told back to back here, while the library tells end only after its
            // selection animation finishes.
            mListener.onStartTabSelected(model, index);
            mListener.onEndTabSelected(model, index);
        }
    }

    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    public static class Model {
        private final Drawable mIcon;
        private final int mColor;
        private final String mTitle;
        private final String mBadgeTitle;
        private boolean mBadgeShown;
        private TextView mView;

        Model(Builder builder) {
            mIcon = builder.mIcon;
            mColor = builder.mColor;
            mTitle = builder.mTitle;
            mBadgeTitle = builder.mBadgeTitle;
        }

        public void showBadge() {
            mBadgeShown = true;
            Update();
        }

        private void Update() {
            if (mView == null) {
                return;
            }
            SpannableStringBuilder text = new SpannableStringBuilder(mTitle);
            // The badge is inline text after the title on the model's colour, not the library's
            // separate bubble.
            if (mBadgeShown && mBadgeTitle.length() > 0) {
                text.append(' ');
                int start = text.length();
                text.append(mBadgeTitle);
                text.setSpan(new BackgroundColorSpan(mColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mView.setText(text);
        }

        public static class Builder {
            private final Drawable mIcon;
            private final int mColor;
            private String mTitle = "";
            private String mBadgeTitle = "";

            public Builder(Drawable icon, int color) {
                mIcon = icon;
                mColor = color;
            }

            public Builder title(String title) {
                mTitle = title;
                return this;
            }

            public Builder badgeTitle(String badgeTitle) {
                mBadgeTitle = badgeTitle;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
