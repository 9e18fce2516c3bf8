/*
 * Dialog that shows download progress as a bar, a whole-number percent and a megabyte count.
 * onCreate inflates the layout and finds the views, so updateProgress must only be called after
 * the dialog has been created.
 */
package app.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;

public class UpdateProgressDialog extends Dialog {
	Context context = null;
	String promptText = "";
	ProgressBar progressBar = null;
	TextView progressPercent = null;
	TextView progressSize = null;

	public UpdateProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public UpdateProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	public UpdateProgressDialog(Context context, int theme, String content) {
		super(context, theme);
		this.context = context;
		this.promptText = content;
	}

	// 该函数在初始化调用
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.versionupdate); 

		progressBar = (ProgressBar) findViewById(R.id.versionprogress);
		progressPercent = (TextView) findViewById(R.id.vprogresspercent);
		progressSize = (TextView) findViewById(R.id.vprogresssize);
		
		// The prompt text view keeps its layout text unless a non-empty prompt was passed in.
		if(!promptText.equals("")){
			TextView prompt = (TextView)findViewById(R.id.versionprompt);
			prompt.setText(promptText);
		}
	}

	public void updateProgress(int doneSize, int totalSize) {
		progressBar.setProgress(doneSize);
		progressBar.setMax(totalSize);
		// Long division: 100 * 512 / 1024 gives 50, shown as "50.0%". A zero total throws
		// ArithmeticException, which closes the dialog and shows a network toast.
		long progress = (100L * doneSize);
		try {
			double p = progress / totalSize;
			progressPercent.setText(p + "%");
		} catch (Exception e) {
			e.printStackTrace();
			this.dismiss();
			ToastUtils.showAppToast("当前网络状况恶劣，請稍候再试！");
		}


		// Sizes are truncated to hundredths of a megabyte: 1572864 bytes gives 150, printed as
		// 1.5M, so a full line reads e.g. "1.5M/5.0M".
		int doneSizeM = (int) (doneSize / 1024.0 / 1024.0 * 100.0);
		int totalSizeM = (int) (totalSize / 1024.0 / 1024.0 * 100.0);
		progressSize.setText((doneSizeM / 100d) + "M/" + (totalSizeM / 100d)
				+ "M");
	}
}
