/*
 * Shows a list of FileBean entries in a RecyclerView, each row with a title and an icon. Entries
 * named "root" and "last" get fixed localized titles and the folder icon. Every other entry shows
 * its file name, with an icon chosen by whether it is a directory, a text-type file or another
 * file. The adapter itself is the click listener for every row: it maps the row back to a position
 * through the attached RecyclerView and forwards the position and item to the registered listener.
 */
package com.dorritro.diagnose.core.module.diagnose.filedialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.diagnose.core.listener.OnItemClickListener;
import com.dorritro.diagnose.core.module.diagnose.filedialog.bean.FileBean;
import com.dorritro.diagnose.view.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class FileDialogAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    /**
     * Set on attach and cleared on detach; onClick needs it to turn a row view back into a
     * position.
     */
    private RecyclerView recyclerView;
    /**
     * Each element is cast to FileBean when bound, so the list must hold only FileBean objects.
     */
    private ArrayList items;
    private OnItemClickListener onItemClickListener;
    private String rootPath;
    private String currentPath;
    private int folderIconId;
    private int fileIconId;
    private int textIconId;
    /**
     * Public so that another layout can be set before rows are created; that layout must still
     * contain tv_title and iv_icon, which ViewHolder looks up.
     */
    public int itemLayoutId = R.layout.item_filedialog;

    public FileDialogAdapter(ArrayList items, Context context) {
        this.items = new ArrayList<>();
        this.items = items;
        folderIconId = R.drawable.ic_folder;
        fileIconId = R.drawable.ic_file;
        textIconId = R.drawable.ic_text;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // the position serves as the item id
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }
    // 通过文件名获取文件类型
    private String getFileType(File file) {
        String type = "*";
        String fileName = file.getName();
        // The extension is the text after the last dot, lower-cased with the English locale. With
        // no dot, lastIndexOf gives -1 and the whole name is used, so "README" is tested as
        // "readme" and yields "*".
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase(Locale.ENGLISH);
        // 声音
        if (extension.equals("m4a") || extension.equals("mp3") || extension.equals("wav"))
            return "audio";

        // 视频
        else if (extension.equals("mp4") || extension.equals("3gp"))
            return "video";

        // 图片
        else if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg") || extension.equals("bmp") || extension.equals("gif"))
            return "image";

        // 文档
        else if (extension.equals("txt") || extension.equals("java") || extension.equals("ini") || extension.equals("bat"))
            return "text";
        else
            return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FileBean fileBean = (FileBean) items.get(position);
        File file = new File(fileBean.getPath());
        // Entries are matched by name alone, so any entry named "root" or "last" is shown with the
        // root or parent label.
        if (fileBean.getName().equals("root")) {
            viewHolder.titleView.setText(context.getString(R.string.diag_root_dict));
            viewHolder.iconView.setImageResource(folderIconId);
        } else if (fileBean.getName().equals("last")) {
            viewHolder.titleView.setText(context.getString(R.string.diag_pre_dict));
            viewHolder.iconView.setImageResource(folderIconId);
        } else {
            viewHolder.titleView.setText(file.getName());
            // 目录
            if (file.isDirectory()) {
                viewHolder.iconView.setImageResource(folderIconId);
            } else {
                // Only the "text" type has its own icon; audio, video, image and unknown files
                // share the generic one.
                if (file.isFile()) {
                    // 判断文件类型
                    String fileType = getFileType(file);
                    if (fileType.equals("text")) {
                        viewHolder.iconView.setImageResource(textIconId);
                    }
                    else {
                        viewHolder.iconView.setImageResource(fileIconId);
                    }
                } else {
                    // A path that is neither a directory nor a regular file, such as one that no
                    // longer exists, only has its name printed.
                    System.out.println(file.getName());
                }
            }
        }
        if (!TextUtils.isEmpty(currentPath)){
            if (currentPath.equals(fileBean.getPath())) {
                rootPath.equals(currentPath);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        // All rows share the adapter as their click listener, and onClick tells them apart by
        // position.
        view.setOnClickListener(this);
        return new FileDialogAdapter.ViewHolder(view);
    }

    public void setCurrentPath(String path) {
        currentPath = path;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList list) {
        items = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setRootPath(String path) {
        // Unlike the other setters, this does not notify; the fragment calls setItems right after
        // it, and that call rebinds.
        rootPath = path;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION comes back when the view has no current adapter position, for example while
        // a data change is pending, and such clicks are dropped.
        int position = recyclerView.getChildAdapterPosition(v);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(recyclerView, v, position, items.get(position));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView titleView;
        public final ImageView iconView;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            this.titleView = view.findViewById(R.id.tv_title);
            this.iconView = view.findViewById(R.id.iv_icon);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + titleView.getText() + "'";
        }
    }

}
