/*
 * Shows a mixed list of Item rows (files, images, section headers and empty placeholders) in one
 * list view. getView dispatches on each item's RowType to a per-type builder. Each builder
 * inflates its own layout when no view is recycled and, for files and images, caches child views
 * in a holder stored in the tag. Selection state lives in the items: setItemSelected and
 * getItemSelected forward to them, and the two getSelected methods walk the whole list collecting
 * full paths or local names.
 */
package com.syrirel.adapters.cameraItems;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class  CameraItemAdapter extends BaseAdapter{
        protected LayoutInflater mInflater;
        private List<Item> mItemList;
        /**
         * Row count is taken once from the list size at construction, so items later added to or
         * removed from that list do not change getCount.
         */
        private int mListSize;
        /**
         * Optional map from the name derived from a file's path to the title shown for it; when it
         * is null, the derived name is shown.
         */
        private HashMap<String,String> mNameMapping;

        public  CameraItemAdapter(Context context, List<Item> itemList, HashMap<String,String> mapping){
            mInflater = LayoutInflater.from(context);
            mItemList = itemList;
            mListSize = itemList.size();
            mNameMapping = mapping;
        }

        @Override
        public int getViewTypeCount() {
            // One view type per RowType constant (four). This lets the list view keep separate
            // recycle pools and hand each builder only views of its own layout.
            return RowType.values().length;
        }

        @Override
        public int getCount() {
            return mListSize;
        }

        @Override
        public Item getItem(int position) {
            return mItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The ordinal of the item's RowType, which lies in 0 to getViewTypeCount()-1, as the
            // list view requires.
            return getItem(position).getViewType();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            RowType type = getItem(position).getViewTypeEnum();
            switch (type){
                case LIST_ITEM_FILE:
                    return getViewItemFile(mInflater,view,position,parent);
                case LIST_ITEM_IMAGE:
                    return getViewItemImage(mInflater,view,position,parent);
                case HEADER_ITEM:
                    return getViewItemHeader(mInflater,view,position,parent);
                case EMPTY_ITEM:
                    return getViewItemEmpty(mInflater,view,position,parent);
            }
            return null;
        }

        private View getViewItemHeader(LayoutInflater inflater, View view, int position, ViewGroup parent) {
            CameraHeaderItem headerItem = (CameraHeaderItem) getItem(position);
            // Headers keep no holder, so the text view is looked up on every call.
            if(view==null){
                view = inflater.inflate(R.layout.activity_downloadable_header_item,parent,false);
            }
            TextView txtHeader = (TextView) view.findViewById(R.id.txt_header);
            txtHeader.setText(headerItem.getFileName());
            return view;
        }

        /**
         * The empty row has no data to bind, so a recycled view is returned as is.
         */
        private View getViewItemEmpty(LayoutInflater inflater, View view , int position, ViewGroup parent){
                if(view == null)
                    view = inflater.inflate(R.layout.activity_downloadable_empty_item,parent,false);
                return view;
        }

        private View getViewItemFile(LayoutInflater inflater, View view, int position, ViewGroup parent){
            CameraFileItem currentFileItem;
            CameraFileHolder holder;
            currentFileItem = (CameraFileItem) getItem(position);
            if(view==null){
                view = inflater.inflate(R.layout.activity_downloadable_files_item,parent,false);
                TextView txtImageTitle = (TextView) view.findViewById(R.id.txt_image_title);
                TextView txtDate = (TextView) view.findViewById(R.id.txt_image_date);
                CheckBox chbxSelected = (CheckBox) view.findViewById(R.id.chk_image_selected);
                holder = new CameraFileHolder(txtImageTitle,txtDate,chbxSelected);
                view.setTag(holder);
            }else{
                // The tag holds a CameraFileHolder because recycled views come from this type's
                // own pool.
                holder = (CameraFileHolder) view.getTag();
            }
            if(mNameMapping!= null){
                // For example, a mapping from "b.mp4" to "Clip 1" shows "Clip 1" for path
                // "/x/b.mp4".
                holder.txtImageTitle.setText(mNameMapping.get(currentFileItem.getFileName()));
            }else{
                holder.txtImageTitle.setText(currentFileItem.getFileName());
            }
            holder.txtDate.setText(currentFileItem.mDate);
            // The checkbox is reset from the item on every bind, so a recycled row does not keep
            // another item's check.
            holder.chbxImageSelected.setChecked(currentFileItem.mIsSelected);
            return view;
        }



        private View getViewItemImage(LayoutInflater inflater ,View view,int position , ViewGroup parent){
            CameraImageItem currentImageItem;
            CameraImageHolder holder;
            currentImageItem = (CameraImageItem) getItem(position);
            if(view == null){
                view = inflater.inflate(R.layout.activity_downloadable_images_item, parent, false);
                ImageView imgDisplay = (ImageView) view.findViewById(R.id.img_camera_image);
                TextView txtDate = (TextView) view.findViewById(R.id.txt_image_date);
                TextView txtImageName = (TextView) view.findViewById(R.id.txt_image_name);
                LinearLayout grpCover = view.findViewById(R.id.grp_checkmark_cover);
                holder = new CameraImageHolder(imgDisplay, txtDate, txtImageName, grpCover);
                view.setTag(holder);
            }else{
                holder = (CameraImageHolder) view.getTag();
            }

            Bitmap thumb = currentImageItem.getImage();
            // Items without a thumbnail get a default drawable; setting it here also replaces a
            // bitmap left from a recycled row.
            if(thumb!=null){
                holder.image.setImageBitmap(currentImageItem.getImage());
            }else{
               holder.image.setImageResource(R.drawable.fluke_badge);
            }

            holder.txtDate.setText(currentImageItem.mDate);
            holder.txtImageName.setText(currentImageItem.getFileName());

            holder.grpCover.setVisibility(currentImageItem.getIsSelected() ? View.VISIBLE : View.INVISIBLE); // the checkmark cover is shown only for selected items

            return view;
        }

        /**
         * Changes only the item's flag; the row is redrawn only after the adapter is notified.
         */
        public void setItemSelected(int position,boolean isSelected) {
            getItem(position).setIsSelected(isSelected);
        }

        public boolean getItemSelected(int position){
        return getItem(position).getIsSelected();
    }

        /**
         * Walks every item in the list, collecting the full paths of selected items in list order.
         * Header and empty items always report unselected, so only file and image items
         * contribute.
         */
        public ArrayList<String> getSelectedItemsFullPaths() {
            ArrayList<String> selectedImagePaths = new ArrayList<>();
            for (Item item : mItemList) {
                if (item.getIsSelected()) {
                    selectedImagePaths.add(item.getFullPath());
                }
            }
            return selectedImagePaths;
        }

        /**
         * The same walk, collecting local file names, so the entries line up one to one with
         * getSelectedItemsFullPaths for the same selection.
         */
        public ArrayList<String> getSelectedItemsLocalNames() {
            ArrayList<String> selectedImagePaths = new ArrayList<>();
            for (Item item : mItemList) {
                if (item.getIsSelected()) {
                    selectedImagePaths.add(item.getLocalFileName());
                }
            }
            return selectedImagePaths;
        }


        /**
         * Child views of an image row, found once at inflation; grpCover is shown only while the
         * item is selected.
         */
        private class CameraImageHolder {
            ImageView image;
            LinearLayout grpCover;
            TextView txtDate;
            TextView txtImageName;

            public CameraImageHolder(ImageView image, TextView txtDate, TextView txtImageName, LinearLayout grpCover) {
                this.image = image;
                this.txtDate = txtDate;
                this.txtImageName = txtImageName;
                this.grpCover = grpCover;
            }
        }

    private class CameraFileHolder{
            TextView txtImageTitle;
            TextView txtDate;
            CheckBox chbxImageSelected;
            public CameraFileHolder(TextView txtImageTitle, TextView txtDate , CheckBox chbxImageSelected){
                this.txtImageTitle = txtImageTitle;
                this.txtDate = txtDate;
                this.chbxImageSelected= chbxImageSelected;
            }
    }

}
