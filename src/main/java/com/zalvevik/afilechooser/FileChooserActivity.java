package com.zalvevik.afilechooser;

import com.nortetia.jianzhuceliang.ExplorerActivity;

/**
 * File chooser, started for a result with the extras "format" (accepted file endings joined by
 * "split", e.g. ".txt/.xls") and "split". It returns RESULT_OK with the chosen file's Uri as data.
 * The browsing is ExplorerActivity's.
 */
public class FileChooserActivity extends ExplorerActivity {
}
