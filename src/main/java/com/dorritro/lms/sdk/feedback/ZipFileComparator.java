/*
 * Orders zipped log entries by lastModified, newest first.
 */
package com.dorritro.lms.sdk.feedback;

import com.dorritro.lms.sdk.feedback.bean.ZipFileInfoBean;

import java.util.Comparator;

/**
 * Newest zipped log first.
 */
public class ZipFileComparator implements Comparator<ZipFileInfoBean> {
    @Override
    public int compare(ZipFileInfoBean o1, ZipFileInfoBean o2) {
        // The arguments are swapped to reverse the order; Long.compare avoids the overflow that a
        // subtraction could hit.
        return Long.compare(o2.getLastModified(), o1.getLastModified());
    }
}
