/*
 * Builds one pager page from a path, a title, a caption and a caption flag, all kept in the
 * fragment's arguments. newInstance fills the arguments and hands over the thumbnail loader, and
 * onCreate reads the arguments back. onCreateView shows the cached photo or starts its load, then
 * applies the caption flag without fading. setCaptionsVisible writes each later change back into
 * the arguments, so a remade page keeps it.
 */
package com.bravolix.offlinewallpapers.greencolor.peppermint.backgrounds;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the photo screen: the photo, its title and its caption. */
public class PhotoViewerFragment extends Fragment {
    private String path;
    private String title;
    private String caption;
    private boolean captionsVisible;
    /**
     * Not kept in the arguments, so it is null on a page the framework remakes; onCreate then
     * takes the shared loader.
     */
    private ThumbnailLoader loader;
    /**
     * Null until onCreateView runs; until then setCaptionsVisible only records the flag.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, ThumbnailLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle arguments = new Bundle();
        arguments.putString("path", path);
        arguments.putString("title", title);
        arguments.putString("caption", caption);
        arguments.putBoolean("captionsVisible", captionsVisible);
        fragment.setArguments(arguments);
        fragment.loader = loader;
        return fragment;
    }

    /** Reads the page from its arguments, which the framework keeps when it remakes the page. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        path = arguments.getString("path");
        title = arguments.getString("title");
        caption = arguments.getString("caption");
        captionsVisible = arguments.getBoolean("captionsVisible");
        if (loader == null) {
            loader = ThumbnailLoader.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag names the photo the view waits for; a cache hit clears it at once below.
        photo.setTag(path);
        // Returns the cached drawable, or null after starting a task that is given the same view
        // and path.
        BitmapDrawable drawable = loader.getThumbnail(path, new ThumbnailTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.caption)).setText(caption);
        captionPanel = view.findViewById(R.id.caption_panel);
        // Applied without fading, so the page first appears already in its final state.
        setCaptionsVisible(captionsVisible, false);
        return view;
    }

    /** Shows or hides the title and caption, fading when animate; held for the view until it exists. */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        captionsVisible = visible;
        // Also kept in the arguments: if the captions are hidden and the page is then remade from
        // its arguments, the panel starts GONE.
        getArguments().putBoolean("captionsVisible", visible);
        if (captionPanel == null) {
            return;
        }
        // Cancelling stops a running fade, and its end action then does not run, so it cannot undo
        // this call's visibility.
        captionPanel.animate().cancel();
        if (animate) {
            captionPanel.setVisibility(View.VISIBLE);
            captionPanel.animate().alpha(visible ? 1f : 0f)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
                        }
                    });
        } else {
            // Alpha is reset as well, because an earlier fade-out leaves it at 0 and a shown panel
            // would otherwise stay transparent.
            captionPanel.setAlpha(visible ? 1f : 0f);
            captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
