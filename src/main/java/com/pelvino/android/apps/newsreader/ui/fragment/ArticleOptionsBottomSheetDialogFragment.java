/*
 * Builds a bottom sheet of actions for one article from the URL, title and ids passed in the
 * fragment arguments. onCreateView inflates a shared recycler layout and keeps its root.
 * onActivityCreated reads the arguments and fills the list in a fixed order: share through a
 * chooser, copy link, one entry for each sharable social app that is installed, and Find when the
 * host is NBrowserActivity. Each entry runs its action and then dismisses the sheet.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelvino.android.resources.R;
import com.pelvino.android.apps.newsreader.nbrowser.NBrowserActivity;
import com.pelvino.android.apps.newsreader.ui.a.ShareFabMenu;
import com.pelvino.android.apps.newsreader.ui.adapter.ArticleOptionsAdapter;
import com.pelvino.android.commons.ui.adapter.ads.ImageTextHolder.ImageTextItem;
import com.pelvino.android.commons.ui.util.SocialApp;
import com.pelvino.android.commons.util.AppUtils;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class ArticleOptionsBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private RecyclerView recyclerView;
    private View rootView;

    private ArticleOptionsAdapter adapter;
    private String articleUrl;
    private String articleId;
    private String sourceId;
    private String articleTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root is kept so onActivityCreated can find the recycler inside it.
		rootView = inflater.inflate(R.layout.commons_recyclerview, container);
		return rootView;
    }
	
	/* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        
        final FragmentActivity activity = getActivity();
        
        // Arguments must be set before the sheet is shown; a missing key yields a null value.
        Bundle args = getArguments();
        articleUrl = args.getString("param_url");
        articleId = args.getString("param_article_id");
        sourceId = args.getString("param_source_id");
        articleTitle = args.getString("param_article_title");

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ArticleOptionsAdapter(activity);
        recyclerView.setAdapter(adapter);

        List<ImageTextItem> items = new ArrayList<>();
         {
            // Share
        	Drawable icon = getResources().getDrawable(R.drawable.ic_share_white_24dp).mutate();
        	DrawableCompat.setTint(icon, getResources().getColor(R.color.commons_gray_3));
            ImageTextItem item = new ImageTextItem(icon, getString(R.string.share_via), v->{
            	// The share text intent is built fresh on each click from the current title and
            	// URL.
            	ShareFabMenu.share(activity, AppUtils.createShareTextIntent(),
                        articleTitle, articleUrl, true);
            	dismiss();
            });
            items.add(item);
            
            // Copy Link
            icon = getResources().getDrawable(R.drawable.ic_content_copy_white_24dp).mutate();
            DrawableCompat.setTint(icon, getResources().getColor(R.color.commons_gray_3));
            item = new ImageTextItem(icon, getString(R.string.copy_link), v->{
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard gets the plain article URL under the label "Link".
                ClipData clip = ClipData.newPlainText("Link", articleUrl);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
                dismiss();
            });
            items.add(item);
        }
        // Every SocialApp value is checked, but only sharable ones that pass the install check get
        // an entry.
        for (SocialApp mApp : SocialApp.values()) {
            if(mApp.isSharable()){
            try{

	            String packageName = mApp.getPackageName();
	            // When the main WhatsApp package is missing, its alternate package name is checked
	            // in its place.
	            if(mApp==SocialApp.WhatsApp
	            		&& !AppUtils.isPackageInstalled(activity, packageName)){
	            	packageName = SocialApp.WhatsApp.getAlternatePackageName();
	            }
	            
	            if(AppUtils.isPackageInstalled(activity, packageName)){
	            
	                Drawable icon = AppUtils.getAppIcon(activity, packageName);
	                String label = AppUtils.getAppLabel(activity, packageName);
	                String title = getString(R.string.share_via_xxx, label);  
	                // The lambda captures this loop's app, so each entry shares through its own
	                // app's intent.
	                ImageTextItem item = new ImageTextItem(icon, title, v->{
	                	ShareFabMenu.share(activity, AppUtils.getSocialAppIntent(activity, mApp),
	                        articleTitle, articleUrl, true);
	                	dismiss();
	                });
	                items.add(item);
	            }
            } catch (Exception e) {
				  // A failure for one app skips only that app's entry, and the loop goes on.
				  Timber.w(e, "Unable to setup Social share button for: " + mApp);
            }
            }
        }

        // Find needs the browser activity's WebView and API level HONEYCOMB or higher; it opens
        // the find dialog with empty search text.
        if(activity instanceof NBrowserActivity
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // Find
        	Drawable icon = getResources().getDrawable(R.drawable.ic_search_white_24dp).mutate();
        	DrawableCompat.setTint(icon, getResources().getColor(R.color.commons_gray_3));
            ImageTextItem item = new ImageTextItem(icon, getString(R.string.find), v->{
            	((NBrowserActivity)activity).getWebView().showFindDialog("", true);
                dismiss();
            });
            items.add(item);
        }

        // The adapter gets the list once, after every entry is built.
        adapter.setItems(items);
	}
}
