/*
 * Feeds a Gallery a seemingly endless strip of image views that repeats the given resource ids in
 * order. It reports a huge count and maps each position back into the array with a modulo.
 */
package com.android.skiger;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public  class ImageAdapter extends BaseAdapter{  
    private Context mContext;//定义一个上下文参数，用户获取系统资源  
    //图片id数组  
    private int[] resIds;        
  
    public ImageAdapter(Context c,int[] resIds) {  
        mContext = c;
        this.resIds=resIds;
    }  
  
    /**
     * Every position is reduced modulo resIds.length, so resIds must not be empty.
     */
    @Override  
    public int getCount() {
        return Integer.MAX_VALUE;// 通过设置这个数字，可以模拟“循环滚动”的效果           
    }  
  
    @Override  
    public Object getItem(int position) {  
        // Returns the array index, not the resource id; for example, position 10 with 4 images
        // gives 2.
        return position%resIds.length;// 将每次的position与图片资源数组的长度求模，得到的正整数作为资源数组的下标，形成资源的循环  
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position%resIds.length;  
    }  
  
    @Override  
    public View getView(int index, View convertView, ViewGroup parent) {  
        int position = index;  
        //如果position为负数，先将其变为正数  
        position = position < 0 ? position % resIds.length + resIds.length : position;  
                
        // A new ImageView is built on every call; convertView is not reused.
        ImageView imageview = new ImageView(mContext);  
        //从数组中取出下标为position%resIds.length的图片资源设置为ImageView的图片  
        imageview.setImageResource(resIds[position % resIds.length]);  
        //设置该ImageView的缩放方式，调用setScaleType()  
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);        
        //设置图片组件的布局参数，宽96，高64  
        imageview.setLayoutParams(new Gallery.LayoutParams(96,64)); 
                
        return imageview;
    }      
}
