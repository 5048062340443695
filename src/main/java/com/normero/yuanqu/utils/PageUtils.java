package com.normero.yuanqu.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.normero.yuanqu.view.ReadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a chapter into pages for a ReadView: each paragraph (a line of the text) into lines as wide as
 * the view's text at its current size allows, the lines into pages of as many as the view holds.
 */
public class PageUtils {
    private final ReadView readView;

    public PageUtils(ReadView readView) {
        this.readView = readView;
    }

    /**
     * Hands the pages (at least one; each page's lines joined by "\n") and pos, unchanged, to
     * calculated on the UI thread, after the view has its size.
     */
    public void getPages(Context context, String content, Calculated calculated, int pos) {
        final Runnable split = new Runnable() {
            @Override
            public void run() {
                calculated.calculated(split(content), pos);
            }
        };
        if (readView.isLaidOut()) {
            readView.post(split);
        } else {
            readView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    v.removeOnLayoutChangeListener(this);
                    v.post(split);
                }
            });
        }
    }

    private List<String> split(String content) {
        TextPaint paint = readView.getPaint();
        int width = readView.lineWidth();
        List<String> lines = new ArrayList<>();
        for (String paragraph : content.split("\n")) {
            int start = 0;
            while (start < paragraph.length()) {
                int n = Math.max(1, paint.breakText(paragraph, start, paragraph.length(), true, width, null));
                lines.add(paragraph.substring(start, start + n));
                start += n;
            }
        }
        int perPage = readView.linesPerPage();
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += perPage) {
            pages.add(TextUtils.join("\n", lines.subList(i, Math.min(lines.size(), i + perPage))));
        }
        if (pages.isEmpty()) {
            pages.add("");
        }
        return pages;
    }

    public interface Calculated {
        void calculated(List<String> pages, int pos);
    }
}
