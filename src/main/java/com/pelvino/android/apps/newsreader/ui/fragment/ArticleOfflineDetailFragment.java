/*
 * Shows one stored article: its date, HTML title, HTML body with an optional source line, a button
 * that opens the article URL in an outside viewer, and a header image taken from the article's
 * attachments. onActivityCreated injects dependencies, reads the ArticleDetail from the article
 * provider and stops early when there is none. The header loader walks one shared attachment
 * iterator, and each failed Glide load moves on to the next attachment. Tapping the header opens
 * the attachment shown there: images are saved to a cache PNG in the background and shown
 * fullscreen, and videos go to an ACTION_VIEW intent.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvino.android.resources.R;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.model.ArticleDetail;
import com.pelvino.android.apps.newsreader.model.Attachment;
import com.pelvino.android.apps.newsreader.ui.adapter.AttachmentsAdapter;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlide;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlideRequestManager;
import com.pelvino.android.commons.ui.util.ViewStateAsyncTask;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.HashUtils;
import timber.log.Timber;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class ArticleOfflineDetailFragment extends
		BaseArticleDetailFragment {

	public ArticleOfflineDetailFragment() {
		super(R.layout.fragment_article_offiline_detail);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Injection runs before getArticleProvider() is read below.
		DaggerHelper.inject(this);

		final ArticleDetail article = getArticleProvider().getArticleDetail();
		// With no detail nothing is bound, and the read-full-article button is made visible only
		// after this check.
		if (article == null) {
			return;
		}
		final TextView date = findView(R.id.date);
		final TextView title = findView(R.id.title);

		View viewAction = findView(R.id.read_full_article_button);
		viewAction.setVisibility(View.VISIBLE);
		// ACTION_VIEW on the article URL lets the system pick the app that opens it.
		viewAction.setOnClickListener(v -> {
			if (article != null) {
				String url = article.getUrl();
				getActivity().startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}

		});
		date.setText(HashUtils.formatDate(getActivity(), article.getDate()));
		// Titles can carry HTML markup, so they are rendered as spanned text, not as raw strings.
		title.setText(Html.fromHtml(article.getTitle()));

		showContent(article);

		// Show Header Attachments
		showHeaderAttachments(article);

	}

	private void showHeaderAttachments(Article article) {
		ImageView imageView = findView(R.id.news_detail_header_picture);
		List<Attachment> attachments = article.getAttachments();
		// A null attachment list or a layout without the header view leaves the header untouched.
		if(attachments!=null && imageView!=null){
			loadAttachmentImage(imageView, attachments.iterator());
		} 
	}

	/**
	 * Takes the next attachment from the iterator and loads it; on failure it calls itself with
	 * the same iterator, so attachments are tried in order, each at most once. For attachments [A
	 * broken, B fine], A fails, the retry takes B, and B is shown. When the iterator runs out,
	 * nothing more happens and the view stays cleared.
	 */
	protected void loadAttachmentImage(final ImageView imageView,
			final Iterator<Attachment> iterator) {
		NewsAppGlideRequestManager glide = NewsAppGlide.with(getActivity());
		// Clearing cancels any pending request on this view before a new one starts.
		glide.clear(imageView);
		Attachment imageAttachment = null;
		if(iterator.hasNext()){
			imageAttachment = iterator.next();
		}
		if(imageAttachment!=null){
			final String url = imageAttachment.getUrl();
			// The play button follows the attachment now being tried, so a failed video followed
			// by an image hides it again.
			if(imageAttachment.getType() == Attachment.Type.VIDEO){
				// Show Play Button
				findView(R.id.detail_media_play_button).setVisibility(View.VISIBLE);
			} else {
				// Hide Play Button
				findView(R.id.detail_media_play_button).setVisibility(View.GONE);
			}
			final Attachment clickedAttachment = imageAttachment;
			// The click opens the attachment from this attempt; a later successful retry replaces
			// this listener.
			imageView.setOnClickListener(view->openAttachment(clickedAttachment));
			
			glide.load(url).into(new SimpleTarget<Drawable>(){

				@Override
				public void onResourceReady(Drawable drawable,
						Transition<? super Drawable> transition) {
					imageView.setImageDrawable(drawable);
				}
				
				@Override
				public void onLoadFailed(Drawable errorDrawable) {
					super.onLoadFailed(errorDrawable);
					
					// Load another image
					Timber.d("trying another attachment...");
					loadAttachmentImage(imageView, iterator);
				}
				
			});
		}
	}

	@SuppressLint("StaticFieldLeak")
	public void openAttachment(final Attachment attachment) {
		final Activity activity = getActivity();
		if(AppUtils.isActivityUsable(activity)){
			String url = attachment.getUrl();
			switch (attachment.getType()) {
			case IMAGE:
					
					new ViewStateAsyncTask<Void, Void, String>(activity) {

						@Override
						protected String doInBackground(Void... params) {
							try {
								
								NewsAppGlideRequestManager glide = NewsAppGlide.with(activity);
								// submit().get() blocks until the bitmap arrives, which is why it
								// runs in doInBackground.
								Bitmap bitmap = glide.asBitmap().load(url).submit().get();
								
								// The timestamp gives each save its own file name in the cache
								// directory.
								File imageFile = new File(activity.getCacheDir(), "temp_image_" + System.currentTimeMillis() +".png" );

					            if (AppUtils.BitmapSaver.saveBitmap(bitmap, imageFile.getAbsolutePath())) {
					                return imageFile.getAbsolutePath();
					            }
							} catch (Exception e) {
								Timber.e(e, "Unable to load image");
							}
							// Null comes back when saving returns false or any step throws;
							// onPostExecute turns that into a toast.
							return null;
						}

						/* (non-Javadoc)
						 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
						 */
						@Override
						protected void onPostExecute(String result) {
							super.onPostExecute(result);
							Timber.d("Result for opening image:" + result);
							if(!TextUtils.isEmpty(result)){
								AttachmentsAdapter.openFullscreenImage(activity, result);
							} else {
								Toast.makeText(activity, R.string.unable_to_perform_operation,
										Toast.LENGTH_SHORT).show();
							}
						}
						
						
						
					}.execute();
					break;
					
			case VIDEO:
				activity.startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				break;
	
			default:
				break;
			}

		}
	}

	protected void showContent(ArticleDetail article) {
		View contentView = bindContent(article);
		contentView.setTag(null);
		contentView.setVisibility(View.VISIBLE);
	}

	private View bindContent(ArticleDetail article) {
		TextView descriptionView = findView(R.id.content);
		// The description is wrapped in an HTML body with black text, and the source label is
		// added as a paragraph only when non-empty. For description "Hi" and source "X" the body
		// ends "Hi <p> <b>Source:</b> <i>X</i></p> </font> </body></html>".
		String fullDescription = "<?xml version='1.0' encoding='utf-8'?><html><body><font color=\"#000000\">"
				+ article.getDescription();
		if (!TextUtils.isEmpty(article.getSourceLabel())){
			fullDescription += " <p> <b>Source:</b> <i>" + article.getSourceLabel() + "</i></p>";
		}
		fullDescription += " </font> </body></html>";
		descriptionView.setText(Html.fromHtml(fullDescription));
		// LinkMovementMethod makes links inside the spanned text clickable.
		descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
		return descriptionView;
	}
}
