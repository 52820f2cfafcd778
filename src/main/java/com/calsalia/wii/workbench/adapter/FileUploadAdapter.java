/*
 * Base adapter for a file upload list whose data always ends in a placeholder item with id "add",
 * drawn with the footer layout as the add button. The constructor and reset put the placeholder
 * in, appendFiles inserts new files just before it, and getFileItems and isAllUploaded skip it.
 * Clicks on start, cancel and add go to the FileUploadListener. Subclasses provide both layouts
 * and fill file rows in convertFile.
 */
package com.calsalia.wii.workbench.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.file.bean.FileAttachmentBean;
import com.calsalia.wii.workbench.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 说明：文件上传Adapter
 * </pre>
 *
 */
public abstract class FileUploadAdapter extends BaseDelegateMultiAdapter<FileAttachmentBean, BaseViewHolder> {
    /**
     * Marks the placeholder; a real file with this id would be treated as the add button.
     */
    private final static String ADD_ITEM_ID = "add";

    public static final int VT_CONTENT = 10;
    public static final int VT_FOOTER = 11;

    public FileUploadListener listener;

    public interface FileUploadListener {
        /**
         * 当上传监听. 当点击添加文件Item时回调的接口.
         */
        void onAddClick();

        /**
         * 当开始监听. 当点击开始按钮时回调的接口.
         */
        void onStartClick(FileAttachmentBean item);

        /**
         * 删除监听. 当点击取消按钮时, 该项从集合中移除后回调的接口.
         */
        void onDeleteClick(FileAttachmentBean item);
    }

    /**
     * getItemLayoutId and getFooterLayoutId are called here, during construction, so subclass
     * overrides must not depend on subclass fields, which are not set yet.
     */
    public FileUploadAdapter() {
        addPlaceholder();
        BaseMultiTypeDelegate<FileAttachmentBean> delegate = new BaseMultiTypeDelegate<FileAttachmentBean>() {
            @Override
            public int getItemType(List<? extends FileAttachmentBean> data, int position) {
                // A null id compares false, so that item counts as a file.
                if (ADD_ITEM_ID.equals(data.get(position).getId())) {
                    return VT_FOOTER;
                }
                return VT_CONTENT;
            }
        };
        delegate.addItemType(VT_CONTENT, getItemLayoutId());
        delegate.addItemType(VT_FOOTER, getFooterLayoutId());
        setMultiTypeDelegate(delegate);
    }

    private void onStartClicked(FileAttachmentBean item, View view) {
        if (null != listener) {
            listener.onStartClick(item);
        }
    }

    /**
     * The item is removed before the listener is called, so the listener already sees the list
     * without it.
     */
    private void onCancelClicked(FileAttachmentBean item, View view) {
        remove(item);
        if (null != listener) {
            listener.onDeleteClick(item);
        }
    }

    private void onAddClicked(View view) {
        if (null != listener) {
            listener.onAddClick();
        }
    }

    /**
     * 判断题当前文件只有一个添加项. 就是判断当前Adapter是有文件对象集合
     *
     * @return true表示只有一个添加项, 如果当前List集合内的length的长度大于1就表示当前Adapter已经有文件对象
     */
    public boolean hasOnlyAddItem() {
        return getItemCount() == 1;
    }

    @Override
    public void convert(BaseViewHolder helper, FileAttachmentBean item) {
        switch (helper.getItemViewType()) {
            case VT_CONTENT:
                // 文件名
                helper.setText(R.id.tv_file_name, item.getFileName());
                // 失败标识（依据状态是否为5）
                helper.setGone(R.id.iv_fail, item.getStatus() != 5);
                // 进度
                ProgressBar progressBar = helper.getView(R.id.progress_bar);
                progressBar.setProgress(item.getProgress());
                // 开始/取消按钮
                ImageView startView = helper.getView(R.id.iv_start);
                ImageView cancelView = helper.getView(R.id.iv_cancel);
                if (item.getStatus() == 0) {
                    // 状态为0时显示开始
                    startView.setVisibility(View.VISIBLE);
                    cancelView.setVisibility(View.GONE);
                } else {
                    // 其余状态显示取消
                    startView.setVisibility(View.GONE);
                    cancelView.setVisibility(View.VISIBLE);
                }

                // 开始/取消 事件
                startView.setOnClickListener(view -> onStartClicked(item, view));
                cancelView.setOnClickListener(view -> onCancelClicked(item, view));

                // 填充模块的数据
                convertFile(helper, item);
                break;
            case VT_FOOTER:
                // 底部添加按钮的点击事件
                helper.itemView.setOnClickListener(this::onAddClicked);
                break;
        }
    }

    /**
     * 填充不同的上传模块
     *
     * @param helper convert
     * @param item   item
     */
    public abstract void convertFile(BaseViewHolder helper, FileAttachmentBean item);

    /**
     * 设置添加请求的监听事件
     *
     * @param listener 监听事件
     */
    public void setListener(FileUploadListener listener) {
        this.listener = listener;
    }

    /***
     * 向集合中添加文件对象, 插入在添加按钮之前.
     *
     * @param files List集合
     */
    public void appendFiles(List<FileAttachmentBean> files) {
        // Inserts at the last index, before the placeholder: with [f1, add] the count is 2, so the
        // new files go in at 1, giving [f1, new..., add]. This depends on the item count matching
        // the data size, with the placeholder last.
        addData(getItemCount() - 1, files);
    }

    /***
     *
     * 重置集合, 只保留添加按钮.
     */
    public void reset() {
        addPlaceholder();
    }

    /**
     * 判断标识为文件还是添加按钮.
     *
     * @param item item项
     * @return true表示为文件
     */
    public boolean isFileItem(FileAttachmentBean item) {
        return !ADD_ITEM_ID.equals(item.getId());
    }

    /**
     * 创建添加按钮对应的Item.
     *
     * @return FileAttachmentBean
     */
    public final FileAttachmentBean createAddItem() {
        FileAttachmentBean addItem = new FileAttachmentBean();
        addItem.setId(ADD_ITEM_ID);
        return addItem;
    }

    /**
     * 获取文件Item集合, 不包括添加按钮
     *
     * @return 文件Item集合
     */
    public List<FileAttachmentBean> getFileItems() {
        // A new list is built on each call, so editing it leaves the adapter's data untouched.
        List<FileAttachmentBean> items = new ArrayList<>();
        for (FileAttachmentBean item : getData()) {
            if (isFileItem(item)) {
                items.add(item);
            }
        }
        return items;
    }

    public abstract int getItemLayoutId();

    public abstract int getFooterLayoutId();

    /**
     * setList replaces all the data, so any file items are dropped and only the placeholder
     * remains.
     */
    public final void addPlaceholder() {
        List<FileAttachmentBean> placeHolders = new ArrayList<>();
        placeHolders.add(createAddItem());
        setList(placeHolders);
    }

    /**
     * 判断集合是否已经全部上传完成
     *
     * @return true表示全部完成
     */
    public boolean isAllUploaded() {
        // 遍历文件对象, 判断是否全部上传完成
        for (FileAttachmentBean item : getData()) {
            // A file counts as done only when isUploaded is true; with no file items the method
            // returns true.
            if (isFileItem(item) && !item.isUploaded()) {
                return false;
            }
        }
        return true;
    }
}
