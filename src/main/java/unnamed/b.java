/*
 * Lists download records by day. Each row shows the last path segment of the saved file, then a
 * newline, then the url, so a file saved as a.txt shows a.txt above its url.
 */
package unnamed;

import android.content.Context;

import com.plugin.setting.bean.DownloadBean;
import com.plugin.setting.widget.RecordAdapter;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The download list: a group a day, a row a record showing its file name over its url.
 */
public class b extends RecordAdapter<DownloadBean> {

    public b(Context context, Map<String, List<DownloadBean>> records) {
        super(context, records);
    }

    @Override
    protected String text(DownloadBean record) {
        return new File(record.localPath).getName() + "\n" + record.url;
    }
}
