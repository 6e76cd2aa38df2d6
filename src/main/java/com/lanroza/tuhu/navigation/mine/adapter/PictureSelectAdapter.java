/*
 * Drives a picture-picking grid in which selected media appear as thumbnails with a delete
 * control, followed by one add tile until the count reaches the maximum. Item count and view type
 * are both derived from the list size, so the add tile always sits at the position just past the
 * last picture. Tapping the add tile calls the OnAddPicClickListener given at construction.
 * Deleting removes the media from the list in place, refreshes the shifted rows and reports the
 * new list through OnDataChangeListener. Tapping a thumbnail reports its position through
 * OnItemClickListener.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanroza.tuhu.R;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectAdapter extends RecyclerView.Adapter<PictureSelectAdapter.ViewHolder> {
    /**
     * 图片数据类型
     */
    public static final int TYPE_CAMERA = 1; //添加按钮
    public static final int TYPE_PICTURE = 2;//图片
    private LayoutInflater mLayoutInflater;
    /**
     * 选择的图片数组
     */
    private List<LocalMedia> pictureList = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;
    private OnAddPicClickListener mOnAddPicClickListener;//添加
    /**
     * Once the list holds this many pictures, the add tile is no longer counted, so no more can be
     * added from the grid.
     */
    private int maxPictureNumber = 5;
    protected OnDataChangeListener onDataChangeListener;

    /**
     * Keeps the caller's list object itself, so deletions made by this adapter change that list
     * too.
     */
    public void setList(List<LocalMedia> list) {
        pictureList = list;
    }

    /**
     * Returns the same live list that the adapter edits, not a copy.
     */
    public List<LocalMedia> getList() {
        return pictureList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
    public PictureSelectAdapter(Context context, OnAddPicClickListener mOnAddPicClickListener) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        itemView = mLayoutInflater.inflate(
                R.layout.item_image, parent, false);
        // Both view types share one layout, and the frame's width is set to its height so each
        // tile is square.
        ViewGroup.LayoutParams layoutParams = itemView.findViewById(R.id.rl).getLayoutParams();
        layoutParams.width = layoutParams.height;
        itemView.findViewById(R.id.rl).setLayoutParams(layoutParams);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The add tile hides the delete control with INVISIBLE, which keeps its space, and removes
        // the image view with GONE.
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.llAdd.setVisibility(View.VISIBLE);
            viewHolder.llAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            viewHolder.llDel.setVisibility(View.INVISIBLE);
            viewHolder. ivImage.setVisibility(View.GONE);
        } else {
            viewHolder.llAdd.setVisibility(View.GONE);
            viewHolder.ivImage.setVisibility(View.VISIBLE);
            viewHolder.llDel.setVisibility(View.VISIBLE);
            viewHolder.llDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, because
                    // earlier deletions shift rows without rebinding this one.
                    int index = viewHolder.getAdapterPosition();
                    // 这里有时会返回-1
                    if (index != RecyclerView.NO_POSITION) {
                        pictureList.remove(index);
                        notifyItemRemoved(index);
                        // Rebinds the rows from index onward so that their positions and view
                        // types match the shortened list.
                        notifyItemRangeChanged(index, pictureList.size());
                        if (onDataChangeListener != null) {
                            onDataChangeListener.notifyItemRemoved(index,pictureList);
                        }
                    }
                }
            });
            // Reached only for positions below the list size, since the add tile sits exactly at
            // the index equal to the size.
            LocalMedia media = pictureList.get(position);
            if (media == null) {
                return;
            }
            media.getMimeType();
            String path;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed()) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // Center-crops into the square tile and caches both the source and the transformed
            // image on disk.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(viewHolder.itemView.getContext())
                    .load(path)
                    .apply(requestOptions)
                    .into(viewHolder.ivImage);

                    // The click listener is attached only if an item listener was set before this
                    // bind, and it reports the position at the moment of the click.
                    if (mItemClickListener != null) {
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int adapterPosition = viewHolder.getAdapterPosition();
                                mItemClickListener.onItemClick(adapterPosition, v);
                            }
                        });
                    }
                }
        }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero pictures, and one extra slot is added for the add
        // tile while below the maximum. With 3 pictures this gives 4 rows: positions 0 to 2 are
        // pictures and 3 is the add tile. With 5 pictures it gives 5 rows and no add tile.
        int count = pictureList == null || pictureList.size() == 0 ? 0 : pictureList.size();
        if (count < maxPictureNumber) {
            count = count + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    /**
     * 创建ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llAdd;
        ImageView ivImage;
        LinearLayout llDel;
        public ViewHolder(View view) {
            super(view);
            llAdd =  view.findViewById(R.id.ll_add);
            ivImage =  view.findViewById(R.id.fiv);
            llDel = view.findViewById(R.id.ll_del);
        }
    }
    /**
     * 是否显示添加按钮
     */
    private boolean isShowAddItem(int position) {
        // The add tile sits at the index equal to the picture count; when the list is full, no
        // position reaches that index.
        int size = pictureList == null || pictureList.size() == 0 ? 0 : pictureList.size();
        return position == size;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }


    /**
     * Receives the removed index and the list after removal, which is the same object the adapter
     * holds.
     */
    public interface OnDataChangeListener {

        void notifyItemRemoved(int index,List<LocalMedia> pictureList);

    }


}
