/*
 * Turns one search result holding hospital, doctor and department lists into a single flat
 * RecyclerView list of up to three sections, in the order hospitals, doctors, departments. setData
 * walks the three lists into ListItem entries, each tagged with one of nine view types.
 * getItemViewType reads those tags, and onCreateViewHolder picks a header, detail or footer holder
 * by tag group. onBindViewHolder maps each tag to a section code the holders switch on: 1 for
 * doctors, 2 for hospitals, 3 for departments. The holders read the adapter's lists and items
 * directly, so setData must run before the list is laid out.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.util.LocationUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.search.entity.CorpListBean;
import com.melmebex.huiyi.search.entity.DeptListBean;
import com.melmebex.huiyi.search.entity.DoctListBean;
import com.melmebex.huiyi.search.entity.MainSearchBean;
import com.melmebex.huiyi.search.other.TagView;
import com.melmebex.huiyi.search.ui.activity.SearchDetailActivity;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.glidetransform.CircleCropTransform;
import com.ralvolin.glidetransform.GlideTransformation;
import com.ralvolin.widget.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生，医院，科室列表adapter
 */

public class NewMainSeachAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each section owns three codes: head, detail, foot. The values are stored in ListItem.type
     * and returned as RecyclerView view types, so they must stay distinct.
     */
    private static final int TYPE_DOCT_HEAD = 0;
    private static final int TYPE_DOCT_DETAIL = 1;
    private static final int TYPE_DOCT_FOOT = 2;
    private static final int TYPE_CORP_HEAD = 3;
    private static final int TYPE_CORP_DETAIL = 4;
    private static final int TYPE_CORP_FOOT = 5;
    private static final int TYPE_DEPT_HEAD = 6;
    private static final int TYPE_DEPT_DETAIL= 7;
    private static final int TYPE_DEPT_FOOT= 8;

    /**
     * These collections are filled only by setData; until then they are null.
     */
    MainSearchBean searchBean;
    List<DoctListBean> doctList;
    List<CorpListBean> corpList;
    List<DeptListBean> deptList;
    List<ListItem> items;
    /**
     * Passed to the image transforms and to SearchDetailActivity, and cast to Activity when a
     * detail row is clicked, so it must be an Activity for those clicks to work.
     */
    Context context;


    /**
     * 内部类，记录每个item类型，别listitem里的id，以及医院科室医生数据
     */
    public  class ListItem{
        /**
         * setData sets this to the section's total size for headers. A section with more than
         * three entries gets the index 0 to 2 on its detail rows, and every other row gets 0.
         */
        int position;
        int type;
        /**
         * The bean shown by a detail row, or null for header and footer rows;
         * DeatailViewHolder.bind picks the row kind from its runtime class.
         */
        Object data;


        public ListItem(int position, int type, Object data) {
            this.position = position;
            this.type = type;
            this.data = data;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public int getPosition() {
            return position;
        }

        public int getType() {
            return type;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public NewMainSeachAdapter(Context context){
        this.context = context;
    }

    /**
    * @Description: 给adapter设置数据
    */

    public void setData(MainSearchBean searchBean){
        // Rebuilds items from scratch on each call and does not call notifyDataSetChanged, so the
        // caller must do that after replacing data in a list already shown. All three lists must
        // be non-null, since size() is called on each.
        this.searchBean = searchBean;
        doctList = searchBean.getDoctList();
        corpList = searchBean.getCorpList();
        deptList = searchBean.getDeptList();
        items = new ArrayList<ListItem>();

        // A section appears only when its list is non-empty, and it shows at most three entries; a
        // fourth or later entry adds a footer instead of more rows. Example: 5 hospitals, 2
        // doctors and 0 departments give a hospital head, three hospital rows, a hospital footer,
        // a doctor head and two doctor rows, 8 items in all.
        if (corpList.size() >0){
            // The header keeps the full count in position; its title text is rebuilt from
            // corpList.size() when bound.
            items.add(new ListItem(corpList.size(),TYPE_CORP_HEAD,null));//有数据时添加头部
            if (corpList.size() >3){
                //显示三条，加一条尾部
                for (int i= 0; i<3 ;i++){
                    items.add(new ListItem(i,TYPE_CORP_DETAIL,corpList.get(i)));
                }
                // The footer is added only when entries were cut off; with exactly three there is
                // no footer.
                items.add(new ListItem(0,TYPE_CORP_FOOT,null));

            }else{
                //显示全部数据
                for (int i= 0;i<corpList.size();i++){
                    items.add(new ListItem(0,TYPE_CORP_DETAIL,corpList.get(i)));
                }
            }
        }

        // Same pattern as the hospital section (head, up to three rows, optional footer), appended
        // after it.
        if (doctList.size()>0){
            items.add(new ListItem(doctList.size(),TYPE_DOCT_HEAD,null));
            if (doctList.size()>3){
                for (int i=0; i < 3; i++){
                    items.add(new ListItem(i,TYPE_DOCT_DETAIL,doctList.get(i)));
                }
                items.add(new ListItem(0,TYPE_DOCT_FOOT,null));
            }else {
                for (int i=0 ; i< doctList.size();i++){
                    items.add(new ListItem(0, TYPE_DOCT_DETAIL,doctList.get(i)));
                }

            }
        }

        // The department section comes last and is built the same way.
        if (deptList.size()>0){
            items.add(new ListItem(deptList.size(), TYPE_DEPT_HEAD,null));
            if (deptList.size()>3){
                for (int i=0; i <3;i++){
                    items.add(new ListItem(i,TYPE_DEPT_DETAIL,deptList.get(i)));
                }
                items.add(new ListItem(0,TYPE_DEPT_FOOT,null));
            }else{
                for (int i=0;i< deptList.size();i++){
                    items.add(new ListItem(0,TYPE_DEPT_DETAIL,deptList.get(i)));

                }
            }
        }



    }

    @Override
    public int getItemCount() {
        // One entry per header, detail and footer row built by setData.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeadViewHolder headViewHolder;
        DeatailViewHolder detailViewHolder;
        FootViewHolder footViewHolder;

        // The holder's view type equals items.get(position).type, because getItemViewType supplied
        // it when the holder was created or recycled.
        int viewType = holder.getItemViewType();
        String isSuccess = "onCreateViewHolder: +++viewtype=" + viewType + "position=" + position;
        // Each view type maps to a section code the holders understand: 1 for doctors, 2 for
        // hospitals, 3 for departments. Detail holders also get the adapter position, so they can
        // look up their ListItem.
        switch (viewType){
            //根据不同type 画不同的hold
            case TYPE_DOCT_HEAD:
                headViewHolder = (HeadViewHolder)holder;
                headViewHolder.bind(1);
                break;
            case TYPE_DOCT_DETAIL:
                detailViewHolder = (DeatailViewHolder)holder;
                detailViewHolder.bind(position,1);
                break;
            case TYPE_DOCT_FOOT:
                footViewHolder = (FootViewHolder)holder;
                footViewHolder.bind(1);
                break;
            case TYPE_CORP_HEAD:
                headViewHolder = (HeadViewHolder)holder;
                headViewHolder.bind(2);
                break;
            case TYPE_CORP_DETAIL:
                detailViewHolder = (DeatailViewHolder)holder;
                detailViewHolder.bind(position,2);
                break;
            case TYPE_CORP_FOOT:
                footViewHolder = (FootViewHolder) holder;
                footViewHolder.bind(2);
                break;
            case TYPE_DEPT_HEAD:
                headViewHolder = (HeadViewHolder) holder;
                headViewHolder.bind(3);
                break;
            case TYPE_DEPT_DETAIL:
                detailViewHolder = (DeatailViewHolder)holder;
                detailViewHolder.bind(position,3);
                break;
            case TYPE_DEPT_FOOT:
                footViewHolder = (FootViewHolder)holder;
                footViewHolder.bind(3);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        //根据不同类型选择不同viewholder
        switch (viewType){
            // The three detail types share one layout and one holder; the content for each section
            // is chosen later in bind, from the code passed by onBindViewHolder.
            case TYPE_CORP_DETAIL: //医院detail
            case TYPE_DOCT_DETAIL: //医生detail
            case TYPE_DEPT_DETAIL: //科室detail
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_detail, parent, false);
                return  new DeatailViewHolder(view);
            case TYPE_CORP_FOOT: //医院尾部
            case TYPE_DOCT_FOOT: //医生尾部
            case TYPE_DEPT_FOOT: //科室尾部
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_footer, parent, false);
                return new FootViewHolder(view);
            case TYPE_DOCT_HEAD: //医生头部
            case TYPE_CORP_HEAD: //医院头部
            case TYPE_DEPT_HEAD: //科室头部
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_header, parent, false);
                return new HeadViewHolder(view);

        }
        // Reached only for a view type outside the nine codes, which setData never produces.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Depends on items, so it cannot be called before setData.
        return items.get(position).getType();
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.search_head)
        TextView tittleName;

        public HeadViewHolder(View itemView) {
            super(itemView);
            // Filled with findViewById here, since this constructor does not call
            // ButterKnife.bind.
            tittleName = (TextView)itemView.findViewById(R.id.search_head);
        }
        /**
        * @Description: 查看头部slogn
        */

        private void bind(int type){

            // Shows a fixed prefix followed by the full list size in brackets. For example, a
            // doctor list of 7 shows the prefix and then (7), even though at most three rows
            // follow.
            switch (type){
                //根据不同type 展现不同内容
                case 1:
                    tittleName.setText("\u76f8\u5173\u533b\u751f" + "(" + doctList.size() + ")");
                    break;
                case 2:
                    tittleName.setText("\u76f8\u5173\u533b\u9662" + "(" + corpList.size() + ")");
                    break;
                case 3:
                    tittleName.setText("\u76f8\u5173\u79d1\u5ba4" + "\uff08" + deptList.size() + ")");
                    break;
            }



        }
    }
    /**
     * Holds one result row for any of the three sections; a recycled instance can be rebound to a
     * different section.
     */
    public class DeatailViewHolder extends RecyclerView.ViewHolder{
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
        @BindView(R.id.item_detail_taglist)
        LinearLayout tagLayout;
        @BindView(R.id.item_detail_location)
        TextView tv_location;
        @BindView(R.id.item_detail_appoint)
        ImageView image_appiont;

        public DeatailViewHolder(View itemView) {
            super(itemView);
            // Fills all nine annotated fields through the view binding class for this holder.
            ButterKnife.bind(this,itemView);
        }
        /**
        * @Description: 查看显示详情
        */
        private  void bind (int position, final int type) {
            // Exactly one of these locals becomes non-null, chosen by the runtime class of the
            // row's data. The switch below relies on the section code and the bean class agreeing,
            // which setData ensures by pairing each detail type with beans from the matching list.
            DoctListBean doctor = null;
            CorpListBean corp = null;
            DeptListBean dept = null;
            // position is the adapter position passed by onBindViewHolder, which indexes items
            // directly.
            ListItem item = items.get(position);

            //根据不同的对象，分别选择对应的数据
            if (item.getData() instanceof DoctListBean){
                doctor = (DoctListBean)item.getData();
                corp = null;
                dept =null;
            }else if (item.getData() instanceof CorpListBean){
                doctor = null;
                corp = (CorpListBean)item.getData();
                dept = null;
            }else if(item.getData() instanceof DeptListBean){
                doctor =null;
                corp = null;
                dept = (DeptListBean)item.getData();
            }else{
                //do nothing
            }
            //根据不同的type显示不同的内容
            switch (type){
                case 1:
                    // Doctor rows crop the image to a circle and pass the doctor avatar resource
                    // together with the logo address to loadImage.
                    imageTittle.setBitmapTransformation(new CircleCropTransform(context));
                    imageTittle.loadImage(R.mipmap.ic_avatar_doctor,doctor.getLogo());
                    tv_name.setText(doctor.getName());
                    tv_address.setText(doctor.getCorpName());
                    tv_tag.setText(doctor.getLabel());
                    break;
                case 2:
                    // Hospital rows use a different transformation, hide the address line, and
                    // show distance and tags instead.
                    imageTittle.setBitmapTransformation(new GlideTransformation(context));
                    imageTittle.loadImage(R.mipmap.home_item_deafult,corp.getLogo());
                    tv_name.setText(corp.getCorpName());
                    tv_tag.setText(corp.getLabel());
                    tv_address.setVisibility(View.GONE);
                    // Read after the distance step to rebuild the tag row; a null or empty list
                    // leaves the row empty.
                    final List<String> tags = corp.getTags();
                    try {
                        AppConfig appConfig = AppConfig.getInstance();
                        String latitude = appConfig.getLatitude();
                        String longitude = appConfig.getLongitude();
                        // The distance depends on the stored latitude and longitude and the
                        // hospital's coordinates. Any exception from this block is printed, and
                        // tv_location then shows the area alone for this row.
                        String distance = LocationUtils.getDistance(latitude, longitude, corp.getLocation().getLatitude(), corp.getLocation().getLongitude());

                        //计算距离

                        if (TextUtils.isEmpty(distance) || "null".equals(distance)) {
                            // An empty result, or the literal text null, falls back to the area
                            // alone.
                            tv_location.setText(corp.getArea());
                        } else {
                            // For area A and distance 2.5, the line reads A 2.5km.
                            tv_location.setText(String.format("%s %skm", corp.getArea(), distance));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_location.setText(corp.getArea());
                    }

                    // Cleared first because a recycled holder still carries the tags of the row it
                    // showed before.
                    tagLayout.removeAllViews();
                    if (tags != null && tags.size() > 0) {
                        for (int i = 0; i < tags.size(); i++) {
                            TextView textView = new TagView(itemView.getContext());
                            textView.setText(tags.get(i));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Margins are in pixels around each TagView: 10 left and right, 2 top
                            // and bottom.
                            params.setMargins(10, 2, 10, 2);
                            textView.setLayoutParams(params);
                            tagLayout.addView(textView);
                        }
                    }
                    break;
                case 3:
                    // Department rows pass an empty address to loadImage along with the department
                    // avatar resource, and set no tags or location.
                    imageTittle.setBitmapTransformation(new CircleCropTransform(context));
                    imageTittle.loadImage(R.mipmap.ic_avatar_dept,"");
                    tv_name.setText(dept.getDeptName());
                    tv_address.setText(dept.getCorpName());
                    break;
            }

            // Final copies let the listener below capture whichever bean was found; for a given
            // section code, only the matching copy is read.
            final DoctListBean finalDoctor = doctor;
            final CorpListBean finalCorp = corp;
            final DeptListBean finalDept = dept;
            // Replaces any listener from an earlier bind, so a recycled holder always opens the
            // page for its current row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (type){
                        case  1: //根据不同类型点击跳转活动
                            // Each page address is built from the bean's identifiers and tagged
                            // with the android.searchMain spm value, then opened in
                            // BroswerActivity; context is cast to Activity here.
                            BroswerActivity.launch((Activity) context, UrlUtils.appendSpmParam
                                    (UrlUtils.buildDoctorDetailUrl(finalDoctor.getCorpId(), finalDoctor.getDeptCode(),
                                            finalDoctor.getDoctCode(), finalDoctor.getName(),
                                            finalDoctor.getDeptName(), finalDoctor.getCorpName()), "android.searchMain"));
                            break;
                        case  2:
                            BroswerActivity.launch((Activity) context, UrlUtils.appendSpmParam
                                    ( UrlUtils.buildCorpDrtailUrl(finalCorp.getCorpId()),"android.searchMain"));
                            break;
                        case  3:
                            BroswerActivity.launch((Activity) context, UrlUtils.appendSpmParam
                                    (UrlUtils.buildDocListUrl(finalDept.getCorpId(), finalDept.getDeptCode(), finalDept.getDeptName()),"android.searchMain"));
                            break;
                    }



                }
            });
        }
    }





    /**
     * Shown only at the end of a section whose list has more than three entries.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.search_click_seemore)
        TextView seemore;


        public FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }

        /**
        * @Description: 查看更多
        */

        private void bind(int type){
            //根据类型做不同内容显示
            switch (type){
                // Codes 1, 2 and 3 set the label and click target for the doctor, hospital and
                // department sections. The listener is replaced on every bind, so a recycled
                // footer follows its new section.
                case 1:
                    seemore.setText("\u67e5\u770b\u5168\u90e8\u76f8\u5173\u533b\u751f");
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //快速双击，取消响应
                            if (UiUtils.isFastClick()) {
                                return;
                            }
                            if (doctList.size() == 0) {
                                return;
                            }
                            //跳转到搜索详情
                            Gson gson = new Gson();
                            // Serializes the full doctor list into JSON for the next screen, not
                            // just the three rows shown.
                            String doctList_str = gson.toJson(doctList);
                            // The last argument tells the sections apart: 3 here, 4 for hospitals
                            // and 5 for departments.
                            SearchDetailActivity.lauch(context, doctList_str, 3);
                        }
                    });
                    break;
                case 2:
                    seemore.setText("\u67e5\u770b\u5168\u90e8\u76f8\u5173\u533b\u9662");
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //快速双击，取消响应
                            if (UiUtils.isFastClick()) {
                                return;
                            }
                            if (corpList.size() == 0) {
                                return;
                            }
                            //跳转到搜索详情
                            Gson gson = new Gson();
                            String doctList_str = gson.toJson(corpList);
                            // The hospital list uses the same JSON hand-off, with code 4.
                            SearchDetailActivity.lauch(context, doctList_str, 4);
                        }
                    });
                    break;
                case 3:
                    seemore.setText("\u67e5\u770b\u5168\u90e8\u76f8\u5173\u79d1\u5ba4");
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //快速双击，取消响应
                            if (UiUtils.isFastClick()) {
                                return;
                            }
                            if (deptList.size() == 0) {
                                return;
                            }
                            //跳转到搜索详情
                            Gson gson = new Gson();
                            String doctList_str = gson.toJson(deptList);
                            SearchDetailActivity.lauch(context, doctList_str, 5);
                        }
                    });
                    break;
            }
        }
    }
}
