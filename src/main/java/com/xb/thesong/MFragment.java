/*
 * Page fragment whose layout is picked by an integer "number" argument, compared with HomeActs
 * page constants. newInstance stores the number in the arguments bundle, onCreate reads it into
 * num, and onCreateView inflates the matching layout. On the song-selection page, six category
 * tiles get a label and the same underline bitmap each. The context is set either by the
 * constructor or in onAttach, which runs before onCreate and onCreateView.
 */
package com.xb.thesong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xb.util.ImagePathUtil;

@SuppressLint("ValidFragment")
public class MFragment extends Fragment {
	private final String TAG = "MFragment";
	/**
	 * Page number from the arguments bundle, or defaultNum (-1) when there are no arguments.
	 */
	private int num;
	/**
	 * Context used to decode tile images; null until onAttach when the empty constructor was used.
	 */
	private Context co;
	private View view;
	private int defaultNum = -1;

	public static final int GRID_THREAD = 0;
	public static final int LIST_THREAD = 1;
	public static final int GALLERY_THREAD = 5;

	/**
	 * The six category tiles on the song-selection page.
	 */
	private LinearLayout singers, chorus, news, others, hots, langs;

	public MFragment(Context co) {
		this.co = co;
	}

	/**
	 * The framework rebuilds a saved fragment through this empty constructor; co is then the
	 * activity the fragment joins.
	 */
	public MFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A context passed to the constructor is kept; the attached activity is used only when
		// none was given.
		if (co == null)
			co = activity;
	}

	/**
	 * Putting the number in the arguments bundle, not a field, means a fragment rebuilt through
	 * the empty constructor still gets its page number back in onCreate.
	 */
	static MFragment newInstance(int number, Context co) {
		MFragment newFragment = new MFragment(co);
		Bundle bundle = new Bundle();
		bundle.putInt("number", number);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		num = bundle != null ? bundle.getInt("number") : defaultNum;
		initialData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "TestFragment-----onCreateView");
		// If num equals none of the cases, view is not assigned here, so the last value it held is
		// returned (null on first creation).
		switch (num) {
		case HomeActs.CASE_home:
			view = inflater.inflate(R.layout.activity_home, container, false);
			break;
		case HomeActs.CASE_selectsongs:
			view = inflater.inflate(R.layout.activity_selectsongs, container,false);
			// Only the song-selection layout holds the category tiles that need filling.
			initSingersValue(view);
			break;
		case HomeActs.CASE_favourate:
			view = inflater.inflate(R.layout.activity_favouratesongs, container,false);
			break;
		case HomeActs.CASE_selected:
			view = inflater.inflate(R.layout.activity_selectedsongs, container,false);
			break;

		}
		return view;
	}

	/**
	 * Each tile contains children with the same ids, text and image, so each lookup is scoped to
	 * its tile to reach that tile's own views. For example, singers gets the singers label and
	 * chorus gets the chorus label.
	 */
	private void initSingersValue(View v) {
		singers = (LinearLayout) v.findViewById(R.id.singers);
		TextView text = (TextView) singers.findViewById(R.id.text);
		text.setText(R.string.singers);
		ImageView image = (ImageView) singers.findViewById(R.id.image);
		// Decoding uses co, which onAttach has set by the time onCreateView runs; the same call
		// and arguments repeat for all six tiles.
		image.setImageBitmap(ImagePathUtil.decode(co,
				R.drawable.underline, 10, 72));

		chorus = (LinearLayout) v.findViewById(R.id.chorus);
		TextView text1 = (TextView) chorus.findViewById(R.id.text);
		text1.setText(R.string.chorus);
		ImageView image1 = (ImageView) chorus.findViewById(R.id.image);
		image1.setImageBitmap(ImagePathUtil.decode(co,
				R.drawable.underline, 10, 72));

		news = (LinearLayout) v.findViewById(R.id.news);
		TextView text2 = (TextView) news.findViewById(R.id.text);
		text2.setText(R.string.news);
		ImageView image2 = (ImageView) news.findViewById(R.id.image);
		image2.setImageBitmap(ImagePathUtil.decode(co,
				R.drawable.underline, 10, 72));

		others = (LinearLayout) v.findViewById(R.id.others);
		TextView text3 = (TextView) others.findViewById(R.id.text);
		text3.setText(R.string.others);
		ImageView image3 = (ImageView) others.findViewById(R.id.image);
		image3.setImageBitmap(ImagePathUtil.decode(co,
				R.drawable.underline, 10, 72));
		

		hots = (LinearLayout) v.findViewById(R.id.hots);
		TextView text4 = (TextView) hots.findViewById(R.id.text);
		text4.setText(R.string.hots);
		ImageView image4 = (ImageView) hots.findViewById(R.id.image);
		image4.setImageBitmap(ImagePathUtil.decode(co,
				R.drawable.underline, 10, 72));

		langs = (LinearLayout) v.findViewById(R.id.langs);
		TextView text5 = (TextView) langs.findViewById(R.id.text);
		text5.setText(R.string.langs);
		ImageView image5 = (ImageView) langs.findViewById(R.id.image);
		image5.setImageBitmap(ImagePathUtil.decode(co,
				R.drawable.underline, 10, 72));
	}

	private void initialData() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
