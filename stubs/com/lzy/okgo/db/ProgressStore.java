// Part of the OkGo stand-in: the task records kept by DownloadManager / UploadManager. The real
// library keeps them in SQLite; this stand-in keeps them in memory for the process lifetime.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class ProgressStore {
    private final LinkedHashMap<String, Progress> records = new LinkedHashMap<>();

    public synchronized Progress get(String tag) {
        return tag == null ? null : records.get(tag);
    }

    public synchronized void replace(Progress progress) {
        if (progress != null && progress.tag != null) records.put(progress.tag, progress);
    }

    public synchronized void delete(String tag) {
        records.remove(tag);
    }

    public synchronized void deleteAll() {
        records.clear();
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(records.values());
    }

    public synchronized List<Progress> getFinished() {
        List<Progress> list = new ArrayList<>();
        for (Progress p : records.values()) if (p.status == Progress.FINISH) list.add(p);
        return list;
    }

    protected synchronized List<Progress> getUnfinished() {
        List<Progress> list = new ArrayList<>();
        for (Progress p : records.values()) if (p.status != Progress.FINISH) list.add(p);
        return list;
    }
}
