/*
 * Lists history records by day, each row showing only the record's url; grouping and colours come
 * from RecordAdapter.
 */
package unnamed;

import android.content.Context;

import com.plugin.setting.bean.HistoryBean;
import com.plugin.setting.widget.RecordAdapter;

import java.util.List;
import java.util.Map;

/**
 * The history list: a group a day, a row a record showing its url.
 */
public class d extends RecordAdapter<HistoryBean> {

    public d(Context context, Map<String, List<HistoryBean>> records) {
        super(context, records);
    }

    @Override
    protected String text(HistoryBean record) {
        return record.url;
    }
}
