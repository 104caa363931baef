package com.pelvino.android.apps.newsreader.ui.fragment;

import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;
import com.pelvino.android.apps.newsreader.model.ArticleDetail;
import com.pelvino.android.commons.ui.fragment.BaseFragment;

/**
 * Base of the article detail fragments. The article comes from the hosting activity, which must
 * be an ArticleProvider.
 */
public class BaseArticleDetailFragment extends BaseFragment {

    NewsUpdateManager newsUpdateManager;

    ArticleRepository articleRepository;

    public BaseArticleDetailFragment(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Unchecked cast of the host; a host that is no ArticleProvider fails with ClassCastException.
     */
    protected ArticleProvider getArticleProvider() {
        return (ArticleProvider) getActivity();
    }

    /**
     * Supplies the article a detail fragment shows; null while it is not loaded.
     */
    public interface ArticleProvider {
        ArticleDetail getArticleDetail();
    }
}
