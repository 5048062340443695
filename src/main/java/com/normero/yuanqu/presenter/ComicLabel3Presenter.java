/*
 * Adds no behaviour: it passes its view to ComicLabel2Presenter, which accepts it because
 * Comiclabel3View extends Comiclabel2View.
 */
package com.normero.yuanqu.presenter;

import android.content.Context;

/**
 * Presenter of the boys' comic home page: the same requests as the girls' page, each asked for with
 * the page's type.
 */
public class ComicLabel3Presenter extends ComicLabel2Presenter {

    public ComicLabel3Presenter(Comiclabel3View view, Context context) {
        super(view, context);
    }

    public interface Comiclabel3View extends Comiclabel2View {
    }
}
