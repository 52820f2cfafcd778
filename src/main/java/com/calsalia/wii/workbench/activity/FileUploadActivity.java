/*
 * Drives a QR-code upload: it reads the scanned record from the intent, lists its details and lets
 * the user pick files through the system picker. Each picked file the view model accepts becomes
 * an UploadItem, kept in uploads under its URI string, and a FileAttachmentBean in the grid with
 * the same id. Its upload starts at once, and the callbacks write status and progress back into
 * the bean. Submit is refused until the grid has files and all of them are uploaded; then it hands
 * the items in grid order to the view model, whose done signal closes the page.
 */
package com.calsalia.wii.workbench.activity;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.core.util.ToastUtils;
import com.calsalia.wii.base.bean.SimpleQRCodeInfoBean;
import com.calsalia.wii.base.file.FileUploadBean;
import com.calsalia.wii.core.base.BaseActivity;
import com.calsalia.wii.file.bean.FileAttachmentBean;
import com.calsalia.wii.workbench.R;
import com.calsalia.wii.workbench.adapter.FileUploadAdapter;
import com.calsalia.wii.workbench.adapter.FileUploadGridAdapter;
import com.calsalia.wii.workbench.adapter.FileUploadInfoAdapter;
import com.calsalia.wii.workbench.viewmodel.FileUploadViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.mobile.pms.core.http.error.HttpError;
import app.transfer.FileUploader;
import common.net.callback.JsonCallback;
import h.app.common.upload.task.UploadItem;
import h.app.common.workbench.file.FileSources;

/**
 * The upload a scanned QR code asks for: the record's details, the files picked (each uploaded to
 * the server at once through the app's uploader), and the submit that reports the uploaded files to
 * the record's callback.
 */
public class FileUploadActivity extends BaseActivity<FileUploadViewModel> implements FileUploadAdapter.FileUploadListener {
    /**
     * Request code that ties the picker's result to onActivityResult.
     */
    public static final int REQUEST_PICK = 2001;
    public final FileUploadGridAdapter fileAdapter = new FileUploadGridAdapter();
    /**
     * UploadItems keyed by the id of their grid bean, which is the URI string. Entries are dropped
     * on delete, and a URI picked again replaces its earlier item under the same key.
     */
    public final Map<String, UploadItem> uploads = new LinkedHashMap<>();
    /**
     * The scanned record, read in initData and sent again with the submit.
     */
    public SimpleQRCodeInfoBean info;

    @Override
    public Class<FileUploadViewModel> getViewModelClass() {
        return FileUploadViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_upload;
    }

    @Override
    public void initData() {
        // Read with the key that WorkbenchFragment uses when it opens this page for a record.
        info = (SimpleQRCodeInfoBean) getIntent().getSerializableExtra(QRCodeLoginActivity.INFO);
        // Started here, ahead of any pick.
        viewModel.loadSupportedExtension(info);
        FileUploadInfoAdapter infoAdapter = new FileUploadInfoAdapter();
        infoAdapter.setList(viewModel.getContentParams(info));
        RecyclerView rvInfo = findViewById(R.id.rv_info);
        rvInfo.setLayoutManager(new LinearLayoutManager(this));
        rvInfo.setAdapter(infoAdapter);
        RecyclerView rvFiles = findViewById(R.id.rv_files);
        // Four files a row.
        rvFiles.setLayoutManager(new GridLayoutManager(this, 4));
        rvFiles.setAdapter(fileAdapter);
        fileAdapter.setListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        // The done signal toasts and closes the page.
        viewModel.getUploadDoneLiveData().observe(this, done -> {
            ToastUtils.show(getString(R.string.upload_done));
            finish();
        });
    }

    public void submit() {
        // Refused while the grid holds only its add tile, or while any file is not yet uploaded by
        // the adapter's test.
        if (fileAdapter.hasOnlyAddItem() || !fileAdapter.isAllUploaded()) {
            ToastUtils.show(getString(R.string.upload_wait));
            return;
        }
        // Items are gathered in grid order by each bean's id, so a file no longer in the grid is
        // not sent.
        List<UploadItem> items = new ArrayList<>();
        for (FileAttachmentBean file : fileAdapter.getFileItems()) {
            items.add(uploads.get(file.getId()));
        }
        viewModel.submitUploadResult(info, items);
    }

    @Override
    public void onAddClick() {
        // Any MIME type, only openable content, several files at once; the result comes back under
        // REQUEST_PICK.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, and a cancelled pick, are ignored.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK) {
            return;
        }
        List<FileSources.Source> supported = new ArrayList<>();
        // Each name the view model rejects is toasted and dropped; the rest go on.
        for (FileSources.Source source : FileSources.of(this, data)) {
            if (viewModel.isSupportedFile(source.getName())) {
                supported.add(source);
            } else {
                ToastUtils.show(getString(R.string.file_unsupported, source.getName()));
            }
        }
        List<UploadItem> items = viewModel.createUploadItems(supported);
        // A null list from the view model ends the pick with nothing added.
        if (items == null) {
            return;
        }
        List<FileAttachmentBean> files = new ArrayList<>();
        for (UploadItem item : items) {
            // The URI string is both the id that links bean to item and the path set on the bean.
            FileAttachmentBean file = new FileAttachmentBean();
            file.setId(item.getUri().toString());
            file.setFileName(item.getFileName());
            file.setFilePath(item.getUri().toString());
            uploads.put(file.getId(), item);
            files.add(file);
        }
        // Files are added to the grid before their uploads start, so the first status update has a
        // row to redraw.
        fileAdapter.appendFiles(files);
        for (FileAttachmentBean file : files) {
            onStartClick(file);
        }
    }

    /**
     * Uploads the file through the app's uploader; its row shows the progress, and its status how
     * that went.
     */
    @Override
    public void onStartClick(FileAttachmentBean file) {
        // Reset to status 1 at 0 before the request starts, so a row started again does not keep
        // its old state.
        UploadItem item = uploads.get(file.getId());
        setStatus(file, 1, 0);
        FileUploader.uploadFile(item.getUri(), new JsonCallback<FileUploadBean>() {
            @Override
            public void onProgress(int progress, long currentSize, long totalSize) {
                setStatus(file, 1, progress);
            }

            @Override
            public void onSuccess(FileUploadBean data) {
                // The returned URL is kept on the UploadItem that submit later sends; status 2 at
                // 100 follows.
                item.setOssUrl(data.getUrl());
                setStatus(file, 2, 100);
            }

            @Override
            public void onError(HttpError httpError) {
                // The base callback's error handling runs first; the row then shows status 5 with
                // progress 0.
                super.onError(httpError);
                setStatus(file, 5, 0);
            }
        });
    }

    /**
     * Changes the bean in place and redraws the whole grid, since the bean's position is not
     * looked up.
     */
    public void setStatus(FileAttachmentBean file, int status, int progress) {
        file.setStatus(status);
        file.setProgress(progress);
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteClick(FileAttachmentBean file) {
        // Drops the item from the map; submit looks items up only by the beans still in the grid.
        uploads.remove(file.getId());
    }
}
