package com.welrolin.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrolin.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * A fragment showing a single image page, loaded from the URL passed in its arguments.
 */
public class ScreenSlidePageFragment extends Fragment {
    /**
     * The argument key for the page number this fragment represents.
     */
    public static final String ARG_PAGE = "page";
    /**
     * Argument key for the image URL shown on this page.
     */
    public static final String ARG_IMAGE_URL = "url";

    /**
     * The fragment's page number, which is set to the argument value for {@link #ARG_PAGE}.
     */
    private int mPageNumber;
    private String url;

    /**
     * Factory method for this fragment class. Constructs a new fragment for the given page number and image URL.
     */
    public static ScreenSlidePageFragment create(int pageNumber, String url) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putString(ARG_IMAGE_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public ScreenSlidePageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are always set by create; building the fragment another way leaves
        // getArguments null here.
        mPageNumber = getArguments().getInt(ARG_PAGE);
        url = getArguments().getString(ARG_IMAGE_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout containing the image.
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_screen_slide_image_page, container, false);

        ImageView bigPlay = (ImageView) rootView.findViewById(R.id.expanded_image);
        // Loads the image from the url argument into the page's ImageView.
        RequestCreator request = Picasso.with(getContext()).load(url);
        request.noFade();
        request.into(bigPlay, null);
        return rootView;
    }

    /**
     * Returns the page number represented by this fragment object.
     */
    public int getPageNumber() {
        return mPageNumber;
    }

    public String getUrl() {
        return url;
    }
}
