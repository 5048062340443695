/*
 * Shows the novel home as a column of book rows plus a link to the bookshelf. The presenter is
 * created in initView and fetches the home books when initListener runs. bookHome rebuilds the
 * books container on the UI thread, inflating one row per book with its cover, name and author.
 * Each row opens NovelDetailsActivity for its book's id. fail handles certain server codes, either
 * by asking MainActivity for a new token or by leaving for an error screen.
 */
package com.normero.yuanqu.ui.fragment.novel;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.NovelBean;
import com.normero.yuanqu.bean.NovelListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.presenter.NovelPresenter;
import com.normero.yuanqu.ui.ErrorActivity;
import com.normero.yuanqu.ui.MainActivity;
import com.normero.yuanqu.ui.tools.BaseFragment;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.normero.yuanqu.utils.UserManager;

/**
 * Novel tab: the books of the novel home, each opening its book page, and the way to the
 * bookshelf (favourites).
 */
public class NovelFragment extends BaseFragment implements NovelPresenter.NovelView {
    private NovelPresenter presenter;
    private LinearLayout books;

    public NovelFragment() {
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_novel, container, false);
    }

    @Override
    public void initView(View rootView) {
        // The presenter is built with the host activity here in initView, before initListener uses
        // it.
        presenter = new NovelPresenter(this, getActivity());
        books = rootView.findViewById(R.id.books);
        // The collect button opens NovelCollectActivity.
        rootView.findViewById(R.id.collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NovelCollectActivity.class));
            }
        });
    }

    @Override
    public void initListener() {
        presenter.getBookHome();
    }

    @Override
    public void bookHome(NovelListBean bean) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Old rows are removed first, so a repeated answer replaces the list rather than
                // adding to it.
                books.removeAllViews();
                for (NovelBean book : bean.getData()) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_novel_list, books, false);
                    UserManager.getInstance().setImage(book.getPicH(), (ImageView) item.findViewById(R.id.img), 10);
                    ((TextView) item.findViewById(R.id.name)).setText(book.getName());
                    ((TextView) item.findViewById(R.id.author)).setText(book.getAuthor() + "");
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each row captures its own book, so the tap opens that book's page.
                            startActivity(new Intent(getActivity(), NovelDetailsActivity.class).putExtra("id", book.getId()));
                        }
                    });
                    books.addView(item);
                }
            }
        });
    }

    @Override
    public void fail(int code, String msg) {
        // Codes 5003 and 5004 ask the host MainActivity's toolsPresenter for a new token, sending
        // the device UUID, manufacturer, model and channel. This cast assumes the fragment sits in
        // MainActivity.
        if (code == 5003 || code == 5004) {
            ((MainActivity) getActivity()).toolsPresenter.getToken(EquipmentInfo.getUUID(), Build.MANUFACTURER, Build.MODEL, Contast.CHANNEL);
        } else if (code == 5005) {
            // Code 5005 opens ErrorActivity and then finishes every activity in
            // myApplication.activityList. Any other code gets no handling here.
            startActivity(new Intent(getActivity(), ErrorActivity.class));
            for (int i = 0; i < myApplication.activityList.size(); i++) {
                myApplication.activityList.get(i).finish();
            }
        }
    }
}
