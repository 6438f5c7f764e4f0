/*
 * Lets the user add a front and a back ID-card image, each from the camera or the gallery, preview
 * them, and then upload both and submit the resulting server picture names. Each side's state
 * lives in bean1 (front) or bean2 (back): a loaded flag, a local path and the name the server
 * returns. isLeftClicked records which side opened the chooser, so onActivityResult knows which
 * side the result is for. Uploads run in a fixed chain: the front is uploaded, then the back from
 * the front's callback, then the submit request from the back's callback.
 */
package com.quavalor.p2papp.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.control.http.RequestManagerZK.IResponseCallBack;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.model.Model_upLoadIdCertifyBean;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.view.View_pinchableImageView;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.HttpMultipartPostUtl;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import net.quavalor.p2p.fep.message.protocol.SubmitRealnameRequest;

/**
 * 上传身份证页面
 * 
 */
public class Activity_iDCertify extends Activity_base implements
		OnClickListener, OnLongClickListener {

	// 发送文件路径
	public static final String requestURL = CommonUtil.getValue("uploadUrl");
	private static int TITLE_FLAG = 0;
	/**
	 * Request codes that onActivityResult uses to tell a camera capture (0) from a gallery pick
	 * (1).
	 */
	public static int CAMERA_CODE = 0;
	public static int PIC_CODE = 1;// 从相册获取
	private Model_upLoadIdCertifyBean bean1;// 正面身份信息
	private Model_upLoadIdCertifyBean bean2;// 反面身份信息
	/**
	 * Set just before the camera is launched and read back in onActivityResult, because the camera
	 * writes the photo to this path rather than returning it in the result intent.
	 */
	private String captureImagePath;
	private ImageView ivPhontUPload1;
	private ImageView ivPhontUPload2;
	private ImageView delete1;
	private ImageView delete2;

	/**
	 * Screen size, read in onCreate and used to size the full-image dialog.
	 */
	int windowWidth;
	int windowHeight;

	/**
	 * Full-resolution bitmap shown by watchBigImg; it is recycled before the next one is decoded,
	 * so only one such bitmap is held at a time.
	 */
	Bitmap bm = null;
	/**
	 * True when the front slot opened the chooser and false for the back; it is read when the
	 * camera or gallery result arrives.
	 */
	boolean isLeftClicked = true;// 正面 反面

	Button btnCamera;
	Button btnPictrue;
	Button btnCanal;
	ProgressBar uploanPro;
	TextView uploadText;
	/**
	 * Chooser dialog built by showOptions; onActivityResult cancels it and uses its text view, so
	 * a result is expected only after showOptions has run.
	 */
	Dialog dialog = null;
	private final String IMAGE_TYPE = "image/*";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idcertify);
		setTitleBack(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showTipDialog();
			}
		});
		setTitleText("身份认证");
		initView();
		initListener();

		windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		windowHeight = getWindowManager().getDefaultDisplay().getHeight();
	}

	@Override
	protected void initView() {
		bean1 = new Model_upLoadIdCertifyBean();
		bean2 = new Model_upLoadIdCertifyBean();

		ivPhontUPload1 = (ImageView) findViewById(R.id.ivIdPhotoUpload1);
		delete1 = (ImageView) findViewById(R.id.ivDelete1);
		delete2 = (ImageView) findViewById(R.id.ivDelete2);
		delete1.setOnClickListener(this);
		delete2.setOnClickListener(this);

		Button btnUPLoad = (Button) findViewById(R.id.btnUPLoad);
		btnUPLoad.setOnClickListener(this);
		// 长按图片显示点击删除
		ivPhontUPload1.setOnLongClickListener(this);
		ivPhontUPload1.setOnClickListener(this);

		ivPhontUPload2 = (ImageView) findViewById(R.id.ivIdPhotoUpload2);
		ivPhontUPload2.setOnLongClickListener(this);
		ivPhontUPload2.setOnClickListener(this);
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onBackPressed() {
		// showTipDialog finishes the activity itself once confirmed
		showTipDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Deleting only resets the preview and clears the loaded flag. The old path and name stay
		// in the bean but are ignored, because upload and the back prompt check only the flag.
		case R.id.ivDelete1:// 点亮屏幕移除按钮
			ivPhontUPload1.setImageResource(R.drawable.icon_add);
			delete1.setVisibility(View.INVISIBLE);
			bean1.setLoaded(false);
			break;
		// An empty slot opens the chooser, while a filled slot opens the full-size view, so an
		// image can be replaced only after it is deleted.
		case R.id.ivIdPhotoUpload1:
			// 点击事件-更换图片
			if (!bean1.isLoaded()) {
				showOptions();
				isLeftClicked = true;
			} else {
				watchBigImg(bean1.getImgPath());
			}
			break;
		case R.id.ivDelete2:// 点亮屏幕移除按钮
			ivPhontUPload2.setImageResource(R.drawable.icon_add);
			delete2.setVisibility(View.INVISIBLE);
			bean2.setLoaded(false);
			break;
		case R.id.ivIdPhotoUpload2:
			// 点击事件-更换图片
			if (!bean2.isLoaded()) {
				showOptions();
				isLeftClicked = false;
			} else {
				watchBigImg(bean2.getImgPath());
			}
			break;
		case R.id.btnUPLoad:
			// Both sides must be loaded. The front is uploaded with idCardUp true, and only when
			// its reply yields a name does the back upload start; the submit request follows only
			// after that.
			if (bean1.isLoaded() && bean2.isLoaded()) {// 参数判断
				DialogUtil.showLoading(this);
				uploadImage(bean1.getImgPath(), new UpLoadListener() {

					@Override
					public void DidFinished() {
						uploadImage(bean2.getImgPath(), new UpLoadListener() {

							@Override
							public void DidFinished() {
								doSubmitUploadPicRequest();
							}
						}, false);

					}
				}, true);
			} else if (!bean1.isLoaded()) {
				ZUtils.customToast(this, "请添加身份证正面图片");
			} else if (!bean2.isLoaded()) {
				ZUtils.customToast(this, "请添加身份证反面图片");
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 查看大图
	 * 
	 * @param bmPath
	 *            图片路径
	 */
	private void watchBigImg(String bmPath) {
		// Decodes the file at full resolution, unlike the half-size previews, and shows it in a
		// pinchable view inside a dialog sized to the screen.
		if (StringUtil.isNotBlank(bmPath)) {
			System.out.println("-----------" + bmPath);
			AlertDialog.Builder builde = new AlertDialog.Builder(this);
			builde.setNegativeButton("返回", null);
			AlertDialog dialog = builde.create();
			dialog.getWindow().setLayout(windowWidth, windowHeight);
			ImageView iv = new View_pinchableImageView(this, 400, 600);
			if (bm != null) {
				bm.recycle();
				bm = null;
			}
			bm = BitmapFactory.decodeFile(bmPath);
			iv.setImageBitmap(bm);
			dialog.setView(iv);
			dialog.show();
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.ivIdPhotoUpload1:// 长按事件
			// Long-press toggles the slot's delete icon. Returning true consumes the event, so the
			// normal click does not also fire.
			if (delete1.getVisibility() == View.INVISIBLE) {
				delete1.setVisibility(View.VISIBLE);
			} else {
				delete1.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.ivIdPhotoUpload2:
			if (delete2.getVisibility() == View.INVISIBLE) {
				delete2.setVisibility(View.VISIBLE);
			} else {
				delete2.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			break;
		}
		return true;

	}

	/**
	 * 是否取消上传dialog
	 */
	public void showTipDialog() {
		// Asks for confirmation only when at least one side holds an image; with none, the
		// activity finishes at once.
		if (bean1.isLoaded() || bean2.isLoaded()) {
			new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage("您还未上传，返回后图片数据无法保存，确定返回？")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							Activity_iDCertify.this.finish();
						}
					}).setNegativeButton("否", null).show();
		} else {
			finish();
		}
	}

	private void showOptions() {
		// A new dialog is built on each call, and the button, progress-bar and text fields are
		// rebound to it, so they always refer to the latest chooser.
		dialog = new Dialog(
				this,
				android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
		dialog.setContentView(R.layout.dialog_photo_button);
		btnCamera = (Button) dialog.findViewById(R.id.btnCamera);
		btnPictrue = (Button) dialog.findViewById(R.id.btnPictrue);
		btnCanal = (Button) dialog.findViewById(R.id.btnCanal);
		uploanPro = (ProgressBar) dialog.findViewById(R.id.uploanPro);
		uploadText = (TextView) dialog.findViewById(R.id.uploadText);
		btnCamera.setOnClickListener(new ButtonOnclickListener(R.id.btnCamera,
				dialog));
		btnPictrue.setOnClickListener(new ButtonOnclickListener(
				R.id.btnPictrue, dialog));
		btnCanal.setOnClickListener(new ButtonOnclickListener(R.id.btnCanal,
				dialog));
		dialog.show();
	}

	// 选择上传方式监听
	class ButtonOnclickListener implements OnClickListener {
		int id;
		Dialog d;

		/**
		 * The action comes from the id passed here, not from the clicked view, and d is the dialog
		 * that Cancel closes.
		 */
		public ButtonOnclickListener(int id, Dialog d) {
			super();
			this.id = id;
			this.d = d;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public void onClick(View v) {
			switch (id) {
			case R.id.btnCamera:
				try {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// Each capture gets a new path, and the camera is told to write the full image
					// there through EXTRA_OUTPUT.
					captureImagePath = Activity_iDCertify.createFileName();
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(captureImagePath)));
					startActivityForResult(intent, CAMERA_CODE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.btnPictrue:
				try {
					// Picks from the shared image store; the returned content URI is resolved to a
					// file path in onActivityResult.
					Intent intent = new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					intent.putExtra("return-data", true);
					startActivityForResult(intent, PIC_CODE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.btnCanal:
				d.cancel();
				break;
			}
		}
	}

	/**
	 * create a file name
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String createFileName() {
		// Builds a path of the form P2P_Pic/mIMG_yyyyMMdd_HHmmss followed by a random 0–99 suffix
		// and .jpg. The suffix keeps two captures in the same second from sharing a name in most
		// cases. mkdir creates only the last directory level.
		String saveDir = Environment.getExternalStorageDirectory()
				+ "/P2P_Pic";
		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdir(); // directory is not exist, create it
		}
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'mIMG'_yyyyMMdd_HHmmss");
		Random random = new Random();

		return saveDir + "/" + dateFormat.format(date) + random.nextInt(100)
				+ ".jpg";
	}

	/**
	 * 加载图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Only the two chooser request codes are handled, and a cancelled result is skipped,
			// which leaves the chooser dialog open.
			if ((requestCode == CAMERA_CODE || requestCode == PIC_CODE)
					&& resultCode != RESULT_CANCELED) {
				uploadText.setTextColor(getResources().getColor(R.color.black));
				dialog.cancel();
				if (requestCode == CAMERA_CODE) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Previews decode at half width and height, for example 4000x3000 to
					// 2000x1500, so a quarter of the pixels are held.
					options.inSampleSize = 2;
					if (isLeftClicked) {
						ivPhontUPload1.setImageBitmap(BitmapFactory
								.decodeFile(captureImagePath, options));
						bean1.setLoaded(true);
						bean1.setImgPath(captureImagePath);
					} else {
						ivPhontUPload2.setImageBitmap(BitmapFactory
								.decodeFile(captureImagePath, options));
						bean2.setLoaded(true);
						bean2.setImgPath(captureImagePath);
					}
				} else {
					if (requestCode == PIC_CODE) {
						try {
							// The content URI is looked up through the MediaStore DATA column to
							// get a file path, which the preview and the upload both need.
							Uri originalUri = data.getData();
							if (originalUri != null) {
								String[] proj = { MediaStore.Images.Media.DATA };
								// 好像是android多媒体数据库的封装接口，具体的看Android文档
								Cursor cursor = managedQuery(originalUri, proj,
										null, null, null);
								// 按我个人理解 这个是获得用户选择的图片的索引值
								int column_index = cursor
										.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								// 将光标移至开头 ，这个很重要，不小心很容易引起越界
								cursor.moveToFirst();
								// 最后根据索引值获取图片路径
								String path = cursor.getString(column_index);
								// Only paths ending in jpg, png or JPG are accepted; for anything
								// else, such as .jpeg or .PNG, the slot stays empty and nothing is
								// shown.
								if (path.endsWith("jpg") || path.endsWith("png")
										|| path.endsWith("JPG")) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 2;
									if (isLeftClicked) {
										ivPhontUPload1.setImageBitmap(BitmapFactory
												.decodeFile(path, options));
										bean1.setLoaded(true);
										bean1.setImgPath(path);
									} else {
										ivPhontUPload2.setImageBitmap(BitmapFactory
												.decodeFile(path, options));
										bean2.setLoaded(true);
										bean2.setImgPath(path);
									}
								}

							}
						} catch (Exception e) {
							// If any step of the pick fails, the chooser dialog is closed when
							// still showing, and the slot stays unchanged.
							e.printStackTrace();
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	public interface UpLoadListener {
		void DidFinished();
	}

	/**
	 * Sends one image as a multipart post to requestURL, reporting progress to the chooser
	 * dialog's progress bar; idCardUp selects whether the returned name goes to the front or back
	 * bean.
	 */
	private void uploadImage(String imgPath, final UpLoadListener listener,
			final boolean idCardUp) {
		HttpMultipartPostUtl post = new HttpMultipartPostUtl(requestURL, imgPath);
		post.setCallBack(new HttpMultipartPostUtl.CallBack() {

			@Override
			public void update(Integer i) {
				// uploanPro belongs to the most recently built chooser dialog.
				uploanPro.setProgress(i);
			}
		});
		post.setCallBackMsg(new HttpMultipartPostUtl.CallBackMsg() {

			@Override
			public void msg(String msg) {
				// The reply counts as finished only when it contains ".png", and the next step in
				// the chain runs only then; any other reply (an empty one when the upload failed) ends
				// the chain with a message. The first and last characters are stripped, so
				// "\"a.png\"" gives a.png.
				if (msg.contains(".png")) {
					String picName = msg.substring(1, msg.length() - 1);
					if (idCardUp) {
						bean1.setPicName(picName);
					} else {
						bean2.setPicName(picName);
					}
					listener.DidFinished();
				} else {
					DialogUtil.dismisLoading();
					ZUtils.customToast(Activity_iDCertify.this, "上传失败");
				}
			}
		});
		post.execute();
	}

	/**
	 * 提交图片信息
	 */
	private void doSubmitUploadPicRequest() {
		// Sends both server picture names with the current user's session id.
		SubmitRealnameRequest request = new SubmitRealnameRequest();
		request.setIdpica(bean1.getPicName());
		request.setIdpicb(bean2.getPicName());
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);

		RequestManagerZK manager = new RequestManagerZK();
		manager.startHttpRequest(Activity_iDCertify.this, request,
				new IResponseCallBack() {

					@Override
					public void onSuccess(Model_responseResult response) {
						// On success the loading indicator is closed, the user's realname flag is
						// set to "2" and the screen finishes.
						DialogUtil.dismisLoading();
						ZUtils.customToast(Activity_iDCertify.this, "上传成功");
						ZKBCApplication.getInstance().getP2pUser()
								.setIsrealname("2");
						Activity_iDCertify.this.finish();
					}

					@Override
					public void onFailure(Model_responseResult response) {
						// Both failure paths only show a toast, and the activity stays open.
						ZUtils.customToast(Activity_iDCertify.this, "上传失败");
					}

					@Override
					public void failure() {
						ZUtils.customToast(Activity_iDCertify.this, "上传失败");
					}
				});
	}

}
