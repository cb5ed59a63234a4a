/*
 * Lists cities in an Android list adapter, showing a letter header on the first row of each
 * sort-letter group and marking the city whose id equals selectedId. Sections are character codes:
 * getSectionForPosition gives a row's first sort letter, and getPositionForSection finds the first
 * row whose upper-cased sort letter matches it. getView compares the two to decide whether a row
 * shows its header. setData swaps the list and the selected id and requests a redraw.
 */
package com.melmebex.huiyi.location.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.location.entity.UnionsBean;

import java.util.List;

public class CitySortAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Every item needs a non-empty sort-letter string, since its first character is read.
	 */
	private List<UnionsBean> cities = null;
	private Context context;
	private String selectedId; // 当前选中城市的id

	static final class ViewHolder {
		TextView catalogView; // 首字母
		TextView titleView; // 城市名
		TextView checkView; // 当前选中城市
	}

	/**
	 * Keeps the given list reference rather than a copy.
	 */
	public void setData(List<UnionsBean> contries, String selectedId) {
		cities = contries;
		this.selectedId = selectedId;
		notifyDataSetChanged();
	}

	public CitySortAdapter(Context context, List<UnionsBean> cities, String selectedId) {
		this.context = context;
		this.cities = cities;
		this.selectedId = selectedId;
	}

	@Override
	public int getCount() {
		return this.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// Example: rows with sort letters A, B, B give section 66 for rows 1 and 2; this returns
		// 1, so only row 1 shows the B header. Returns -1 when no row matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = cities.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Not upper-cased, unlike getPositionForSection, so a lower-case letter matches no row
		// there and that row's header stays hidden.
		return cities.get(position).getSortLetters().charAt(0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final UnionsBean mContent = cities.get(position);
		// Only new rows are inflated and have their views looked up into a holder; recycled rows
		// get the holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sortitem, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
			holder.checkView = (TextView) convertView.findViewById(R.id.nowseclect);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(mContent.getSortLetters());
		} else {
			holder.catalogView.setVisibility(View.GONE);
		}
		holder.titleView.setText(mContent.getCity());
		// When selectedId is empty, neither branch runs, so the check mark and title colour are
		// not set here.
		if (!TextUtils.isEmpty(selectedId)) {
			if (selectedId.equals(mContent.getId())) {
				holder.checkView.setVisibility(View.VISIBLE);
				holder.titleView.setTextColor(context.getResources().getColor(R.color.yellow_ff7518));
			} else {
				holder.checkView.setVisibility(View.INVISIBLE);
				holder.titleView.setTextColor(context.getResources().getColor(R.color.black_333333));
			}
		}
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	private String firstLetter(String city) {
		String letter = city.trim().substring(0, 1).toUpperCase();
		if (letter.matches("[A-Z]")) {
			return letter;
		} else {
			return "#";
		}
	}
}
