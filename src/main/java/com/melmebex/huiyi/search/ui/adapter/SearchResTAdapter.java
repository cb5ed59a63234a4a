/*
 * Shows fuzzy search results in a RecyclerView as up to two sections, doctors first and
 * departments second. Each section has a header row, at most three item rows and, when its list
 * holds more than three entries, a see-more footer. setSearchResult must be called before the
 * RecyclerView asks for counts or types, because getItemCount, getItemViewType and bindItem all
 * read the stored result and lists. getItemViewType maps a flat position to one of six row kinds,
 * and onCreateViewHolder inflates one of three layouts for them. onBindViewHolder passes 1 for
 * doctor rows and 2 for department rows to the holders, which work out list indexes from the
 * position and open detail screens when tapped.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.api.response.FuzzySearchVo;
import com.melmebex.huiyi.search.entity.FuzzySearchSchVo;
import com.melmebex.huiyi.search.ui.activity.SearchDetailActivity;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.glidetransform.CircleCropTransform;
import com.ralvolin.widget.RemoteImageView;

import java.util.List;

public class SearchResTAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Both lists are copied from the result in setSearchResult, and the inner holders read them
     * when binding and handling clicks.
     */
    List<FuzzySearchSchVo> doctorList;
    List<FuzzySearchSchVo> deptList;
    private FuzzySearchVo searchResult;
    /**
     * These row kinds are returned by getItemViewType. Each header, item and footer pair shares
     * one layout in onCreateViewHolder.
     */
    private static final int TYPE_HEADER_DOCTOR = 0;   // 头部 - 医生
    private static final int TYPE_DOCTOR_ITEM = 1;     // 列表-医生
    private static final int TYPE_DOCTOR_FOOTER = 2;   // 底部 - 查看更多医生
    private static final int TYPE_HEADER_DEPT = 3;     // 头部 - 科室
    private static final int TYPE_DEPT_ITEM = 4;       // 列表-科室
    private static final int TYPE_DEPT_FOOTER = 5;     // 底部 - 查看更多科室


    public SearchResTAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rows for one section: a header plus at most three items, and a footer when there are more.
     */
    private int countItems(List<FuzzySearchSchVo> list) {
        // For example, a list of 2 gives 3 rows, and a list of 7 gives 5 rows (header, three
        // items, footer). An empty list gives no rows, so its whole section disappears.
        if (list.size() == 0) {
            return 0;
        } else if (list.size() <= 3) {
            return list.size() + 1;
        } else {
            return 5;
        }
    }


    public void setSearchResult(FuzzySearchVo searchResult) {
        // No change notification is sent here, and the result and both of its lists must be
        // non-null, because later calls invoke size() on them.
        this.searchResult = searchResult;
        this.deptList = searchResult.getDeptList();
        this.doctorList = searchResult.getDoctList();
    }

    @Override
    public int getItemCount() {


        // This counts from the result's getters rather than the cached fields. With 5 doctors and
        // 2 departments it gives 5 + 3 = 8 rows.
        return countItems(searchResult.getDeptList()) + countItems(searchResult.getDoctList());
    }

    @Override
    public int getItemViewType(int position) {
        // The branch depends on the doctor count, because the doctor section decides which row the
        // department section starts at.
        if (doctorList.size() == 0) {
            // With no doctors, departments start at row 0: the header is row 0, items are rows 1
            // to 3, and any later row is the footer.
            if (deptList.size() >= 3) {
                if (position == 0) {
                    return TYPE_HEADER_DEPT;
                } else if (position <= 3) {
                    return TYPE_DEPT_ITEM;
                } else {
                    return TYPE_DEPT_FOOTER;
                }
            } else if (deptList.size() > 0) {
                if (position == 0) {
                    return TYPE_HEADER_DEPT;
                } else if (position <= deptList.size()) {
                    return TYPE_DEPT_ITEM;
                }
            }
        } else if (doctorList.size() <= 3) {
            if (position == 0) {
                return TYPE_HEADER_DOCTOR;
            } else if (position <= doctorList.size()) {
                return TYPE_DOCTOR_ITEM;
            } else {
                if (deptList.size() > 0) {
                    if (position == (doctorList.size() + 1)) {
                        return TYPE_HEADER_DEPT;
                    } else {
                        if (deptList.size() > 3) {
                            // Example with 2 doctors and 6 departments: the department header is
                            // row 3, items are rows 4 to 6 (each below 2 + 5 = 7), and row 7 is
                            // the footer.
                            if (position < (doctorList.size() + 5)) {
                                return TYPE_DEPT_ITEM;
                            } else {
                                return TYPE_DEPT_FOOTER;
                            }
                        } else {
                            // Example with 2 doctors and 3 departments: 2 + 1 + 3 = 6, so rows 4
                            // to 6 are department items.
                            if (position <= (doctorList.size() + 1 + deptList.size())) {
                                return TYPE_DEPT_ITEM;
                            }
                        }
                    }
                }
            }
        } else {
            // More than three doctors fill rows 0 to 4 with a header, three items and a footer, so
            // departments always start at row 5.
            if (position == 0) {
                return TYPE_HEADER_DOCTOR;
            } else if (position <= 3) {
                return TYPE_DOCTOR_ITEM;
            } else if (position == 4) {
                return TYPE_DOCTOR_FOOTER;
            } else {
                if (deptList.size() > 0) {
                    if (position == 5) {
                        return TYPE_HEADER_DEPT;
                    } else {
                        if (deptList.size() <= 3) {
                            if (position <= (5 + deptList.size())) {
                                return TYPE_DEPT_ITEM;
                            }
                        } else if (deptList.size() > 3) {
                            // Department items are rows 6 to 8 and the footer is row 9, which
                            // gives the ten rows countItems allows for two full sections.
                            if (position < 9) {
                                return TYPE_DEPT_ITEM;
                            } else {
                                return TYPE_DEPT_FOOTER;
                            }
                        }
                    }
                }
            }
        }
        // Reached for any position that no branch covers. RecyclerView.Adapter's default returns
        // 0, which is TYPE_HEADER_DOCTOR.
        return super.getItemViewType(position);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the holder instead of being recomputed from the position. The 1 or 2
        // passed on below tells each holder whether the row is a doctor or a department.
        final int type = holder.getItemViewType();
        Logger.log("TAG", "onBindViewHolder: position=" + position + "viewtype=" + type);
        switch (type) {
            case TYPE_HEADER_DEPT:
                HeadViewHolder headView = (HeadViewHolder) holder;
                headView.bindTitle(2);
                break;
            case TYPE_DOCTOR_ITEM:
                DeatailViewHolder viewDoctorItem = (DeatailViewHolder) holder;
                viewDoctorItem.bindItem(position, 1);
                break;
            case TYPE_DOCTOR_FOOTER:
                FootViewHolder viewDocFoot = (FootViewHolder) holder;
                viewDocFoot.bindSeeMore(1);
                break;
            case TYPE_HEADER_DOCTOR:
                HeadViewHolder headViewOther = (HeadViewHolder) holder;
                headViewOther.bindTitle(1);
                break;
            case TYPE_DEPT_ITEM:
                DeatailViewHolder viewDeptItem = (DeatailViewHolder) holder;
                viewDeptItem.bindItem(position, 2);
                break;
            case TYPE_DEPT_FOOTER:
                FootViewHolder viewDeptFoot = (FootViewHolder) holder;
                viewDeptFoot.bindSeeMore(2);
                break;


        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each header, item and footer pair shares a layout and holder class; the doctor or
        // department text is filled in later by onBindViewHolder.
        switch (viewType) {
            case TYPE_HEADER_DOCTOR:
            case TYPE_HEADER_DEPT:
                View viewh = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_header, parent, false);
                return new HeadViewHolder(viewh);
            case TYPE_DOCTOR_ITEM:
            case TYPE_DEPT_ITEM:
                View viewi = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_detail, parent, false);
                return new DeatailViewHolder(viewi);
            case TYPE_DOCTOR_FOOTER:
            case TYPE_DEPT_FOOTER:
                View viewf = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_footer, parent, false);
                return new FootViewHolder(viewf);
            default:
                break;
        }
        // Returned only for a view type outside the six constants.
        return null;
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_click_seemore)
        TextView seemore;

        public FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * @param type 1----查看更多医生   2---查看更多科室
         */
        private void bindSeeMore(int type) {
            switch (type) {
                case 1:
                    seemore.setText("查看全部相关医生");
                    // The listener is set again on every bind, which replaces the one a recycled
                    // holder kept from its previous row.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // When UiUtils.isFastClick reports true, the tap is dropped.
                            if (UiUtils.isFastClick()) {
                                return;
                            }
                            if (doctorList.size() != 0) {
                                // The whole doctor list is serialized to JSON with Gson, not just
                                // the three rows shown, and passed to SearchDetailActivity with
                                // type 1.
                                String list = new Gson().toJson(doctorList);
                                SearchDetailActivity.lauch(context, list, 1);

                            }


                        }
                    });
                    break;
                case 2:
                    seemore.setText("查看全部相关科室");
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UiUtils.isFastClick()) {
                                return;
                            }
                            if (deptList.size() != 0) {
                                // The same as the doctor footer, but it sends the full department
                                // list with type 2.
                                String list = new Gson().toJson(deptList);
                                SearchDetailActivity.lauch(context, list, 2);

                            }
                        }
                    });
                    break;
            }

        }
    }

    public class DeatailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_detail_icon)
        RemoteImageView imageTittle;
        @BindView(R.id.item_detail_name)
        TextView tv_name;
        @BindView(R.id.item_detail_tags)
        TextView tv_tag;
        @BindView(R.id.item_detail_address)
        TextView tv_address;
        @BindView(R.id.item_mark_num)
        TextView tv_score;
        @BindView(R.id.item_reception_num)
        TextView tv_reception;

        public DeatailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            imageTittle.setBitmapTransformation(new CircleCropTransform(context));
        }

        private void bindItem(int pos, int type) {

            FuzzySearchSchVo item;

            // Turns the flat position back into a list index by subtracting the rows above it.
            // With more than three doctors, positions 1 to 3 are doctors 0 to 2 and department
            // items start at row 6, so position 6 maps to department 0.
            if (doctorList.size() > 3) {
                if (pos < 5) {
                    item = doctorList.get(pos - 1);
                } else {
                    item = deptList.get(pos - 6);
                }
            } else if (doctorList.size() == 0) {
                item = deptList.get(pos - 1);
            } else {
                // Example with 2 doctors: positions 1 and 2 are doctors 0 and 1, row 3 is the
                // department header, and position 4 maps to department 4 - 2 - 2 = 0.
                if (pos < (1 + doctorList.size())) {
                    item = doctorList.get(pos - 1);
                } else {
                    item = deptList.get(pos - 2 - doctorList.size());
                }
            }

            switch (type) {
                case 1:
                    // Doctor rows set the circle crop again before loading. Department rows keep
                    // the transformation already on the holder, which is the circle crop set in
                    // the constructor.
                    imageTittle.setBitmapTransformation(new CircleCropTransform(context));
                    imageTittle.load(R.mipmap.ic_avatar_doctor, item.getLogo());
                    break;
                case 2:
                    imageTittle.load(R.mipmap.ic_avatar_dept, item.getLogo());
                    break;
            }

            tv_name.setText(item.getName());
            tv_address.setText(item.getCorpName());
            // When the label is null, the tag is made INVISIBLE, which keeps its space in the row
            // layout.
            if (item.getLabel() != null) {
                tv_tag.setText(item.getLabel());
                tv_tag.setVisibility(View.VISIBLE);
            } else {
                tv_tag.setVisibility(View.INVISIBLE);
            }

            // The listener keeps the item and type from this bind. Doctor rows open the doctor
            // detail URL, with an empty string when the label is missing; department rows open
            // that department's doctor list. Both cast context to Activity for
            // BroswerActivity.launch.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (type) {
                        case 1:
                            BroswerActivity.launch((Activity) context, UrlUtils.buildDoctorDetailUrl(item.getCorpId(), item.getDeptCode(), item.getDoctCode(), item.getName(), item.getLabel() == null ? "" : item.getLabel(), item.getCorpName()));
                            break;
                        case 2:
                            BroswerActivity.launch((Activity) context, UrlUtils.buildDocListUrl(item.getCorpId(), item.getDeptCode(), item.getName()));
                            break;
                    }

                }
            });
        }
    }


    public class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_head)
        TextView tittleName;

        public HeadViewHolder(View view) {
            super(view);
            // The title view is looked up directly here rather than through ButterKnife.bind.
            tittleName = (TextView) view.findViewById(R.id.search_head);
        }

        /**
         * @param type 1----相关医生头部   2---相关科室头部
         */
        private void bindTitle(int type) {
            switch (type) {
                case 1:
                    tittleName.setText("相关医生");
                    break;
                case 2:
                    tittleName.setText("相关科室");
                    break;
            }

        }
    }

}
