/*
 * Plain holder for the single ImageView, ivPhoto, of one photo row.
 */
package cn.pririrex.www.adapters;

import android.widget.ImageView;

class PhotoViewHolder {
    ImageView ivPhoto;
}
