// Stands in for crazysunj MultiTypeAdapter (not served by Maven Central).
package com.crazysunj.multitypeadapter.helper;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.crazysunj.multitypeadapter.entity.LevelData;
import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps a list made of levels (modules). Each level holds rows of one type, an optional header
 * (type - 1000) and footer (type - 6000); an empty row of a level has type - 4000. Levels are
 * shown in ascending order; a folded level shows only its first minSize rows.
 */
public abstract class RecyclerViewAdapterHelper<T extends MultiHeaderEntity, A extends RecyclerView.Adapter> {
    private static final int HEADER_TYPE_DIFFER = 1000;
    private static final int EMPTY_TYPE_DIFFER = 4000;
    private static final int FOOTER_TYPE_DIFFER = 6000;

    protected A mAdapter;
    private final List<T> mData = new ArrayList<>();
    private final SparseArray<LevelData<T>> levels = new SparseArray<>();
    private final SparseArray<ModuleBuilder> modules = new SparseArray<>();
    private final SparseIntArray layouts = new SparseIntArray();

    /** Each row goes to the level equal to its item type. */
    public RecyclerViewAdapterHelper(List<T> data) {
        registerModules();
        if (data != null) {
            for (T item : data) {
                LevelData<T> level = levels.get(item.getItemType());
                if (level == null) {
                    levels.put(item.getItemType(), level = new LevelData<>(new ArrayList<>(), null, null));
                }
                level.getData().add(item);
            }
            rebuild();
        }
    }

    /** All rows go to the given level. */
    public RecyclerViewAdapterHelper(List<T> data, int level) {
        registerModules();
        if (data != null) {
            levels.put(level, new LevelData<>(new ArrayList<>(data), null, null));
            rebuild();
        }
    }

    /** Registers every level with registerModule(level)...register(). */
    protected abstract void registerModules();

    /** Rows the adapter shows before this helper's rows (e.g. its header views). */
    protected abstract int getPreDataCount();

    protected ModuleBuilder registerModule(int level) {
        return new ModuleBuilder(level);
    }

    public void bindAdapter(A adapter) {
        mAdapter = adapter;
    }

    /** The shown rows; the adapter keeps this same list. */
    public List<T> getData() {
        return mData;
    }

    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    public int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /** Header id of the row at an adapter position, -1 outside the helper's rows. */
    public long getHeaderId(int adapterPosition) {
        int position = adapterPosition - getPreDataCount();
        return position < 0 || position >= mData.size() ? -1 : mData.get(position).getHeaderId();
    }

    public LevelData<T> getLevelData(int level) {
        return levels.get(level);
    }

    public void notifyModuleDataChanged(T data, int level) {
        notifyModuleDataChanged(Collections.singletonList(data), level);
    }

    public void notifyModuleDataChanged(List<? extends T> data, int level) {
        LevelData<T> old = levels.get(level);
        setLevel(level, data, old == null ? null : old.getHeader(), old == null ? null : old.getFooter());
    }

    public void notifyModuleDataAndHeaderChanged(T data, T header, int level) {
        LevelData<T> old = levels.get(level);
        setLevel(level, Collections.singletonList(data), header, old == null ? null : old.getFooter());
    }

    public void notifyModuleDataAndHeaderAndFooterChanged(T header, List<? extends T> data, T footer, int level) {
        setLevel(level, data, header, footer);
    }

    /** Re-shows a level whose rows were changed in place. */
    public void notifyLevelChanged(int level) {
        if (levels.get(level) != null) {
            rebuild();
        }
    }

    public void clearAll() {
        levels.clear();
        rebuild();
    }

    /** Folds (only the first minSize rows) or unfolds the level registered with this type. */
    public void foldType(int type, boolean folded) {
        for (int i = 0; i < modules.size(); i++) {
            if (modules.valueAt(i).type == type) {
                modules.valueAt(i).folded = folded;
            }
        }
        rebuild();
    }

    private void setLevel(int level, List<? extends T> data, T header, T footer) {
        levels.put(level, new LevelData<>(data == null ? new ArrayList<>() : new ArrayList<>(data), header, footer));
        rebuild();
    }

    private void rebuild() {
        mData.clear();
        for (int i = 0; i < levels.size(); i++) {
            LevelData<T> level = levels.valueAt(i);
            List<T> rows = level.getData();
            if (rows.isEmpty()) {
                continue;
            }
            ModuleBuilder module = modules.get(levels.keyAt(i));
            if (level.getHeader() != null) {
                mData.add(level.getHeader());
            }
            mData.addAll(module != null && module.folded ? rows.subList(0, Math.min(module.minSize, rows.size())) : rows);
            if (level.getFooter() != null) {
                mData.add(level.getFooter());
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Colours every occurrence of keyword in text. */
    public static CharSequence highlightKeyword(String text, String keyword, int color) {
        SpannableString spannable = new SpannableString(text);
        if (keyword == null || keyword.isEmpty()) {
            return spannable;
        }
        for (int start = text.indexOf(keyword); start >= 0; start = text.indexOf(keyword, start + keyword.length())) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** Layouts and folding of one level. */
    public class ModuleBuilder {
        private final int level;
        private int type, layoutResId, headerResId, footerResId, emptyResId, minSize;
        private boolean folded;

        ModuleBuilder(int level) {
            this.level = level;
            this.type = level;
        }

        public ModuleBuilder type(int type) {
            this.type = type;
            return this;
        }

        public ModuleBuilder layoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public ModuleBuilder headerResId(int headerResId) {
            this.headerResId = headerResId;
            return this;
        }

        public ModuleBuilder footerResId(int footerResId) {
            this.footerResId = footerResId;
            return this;
        }

        public ModuleBuilder minSize(int minSize) {
            this.minSize = minSize;
            return this;
        }

        public ModuleBuilder isFolded(boolean folded) {
            this.folded = folded;
            return this;
        }

        public EmptyBuilder empty() {
            return new EmptyBuilder(this);
        }

        public void register() {
            int[][] typeLayouts = {{type, layoutResId}, {type - HEADER_TYPE_DIFFER, headerResId},
                    {type - FOOTER_TYPE_DIFFER, footerResId}, {type - EMPTY_TYPE_DIFFER, emptyResId}};
            for (int[] typeLayout : typeLayouts) {
                if (typeLayout[1] != 0) {
                    layouts.put(typeLayout[0], typeLayout[1]);
                }
            }
            modules.put(level, this);
        }
    }

    /** The layout of a level's empty row. */
    public class EmptyBuilder {
        private final ModuleBuilder module;

        EmptyBuilder(ModuleBuilder module) {
            this.module = module;
        }

        public EmptyBuilder layoutResId(int layoutResId) {
            module.emptyResId = layoutResId;
            return this;
        }

        public void register() {
            module.register();
        }
    }
}
