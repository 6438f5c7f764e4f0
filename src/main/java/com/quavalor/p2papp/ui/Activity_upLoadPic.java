/*
 * Lets the user view, add and delete the pictures of one category of credit material, chosen by
 * the "tr" intent extra. On start the server's list is loaded into datas, which backs the grid.
 * The cell at position datas.size() opens a dialog to take a photo or pick one from the gallery.
 * onActivityResult switches that dialog to a progress bar, adds a placeholder entry and uploads
 * the file by multipart post; a reply naming a ".png" is then registered with the category, and
 * doOnView either reloads the list or drops the placeholders. A long press deletes an entry on the
 * server, then locally.
 */
package com.quavalor.p2papp.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_img;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.adapter.MyGridViewAdapter;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.HttpMultipartPostUtl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.quavalor.p2p.fep.message.protocol.DeleteLoanCreditMateriaRequest;
import net.quavalor.p2p.fep.message.protocol.GetLoanCreditMateriaRequest;
import net.quavalor.p2p.fep.message.protocol.SubmitUploadPicRequest;

import org.apache.http.HttpResponse;

/**
 * <p>
 * Title: 上传图片
 * </p>
 */
public class Activity_upLoadPic extends Activity_base {
	GridView GvAddPic;
	MyGridViewAdapter mAdapter;
	TextView uploadText;
	int windowWidth;
	int windowHeight;
	Button btnCamera;
	Button btnPictrue;
	Button btnCanal;
	/**
	 * Request codes that onActivityResult uses to tell a camera result from a gallery result.
	 */
	public static int CAMERA_CODE = 100;
	public static int PIC_CODE = 101;
	public static int ActivityUpLoadPhoto1_CODE = 1;
	private String captureImagePath;
	/**
	 * Read once, when the class is first loaded, from the "uploadUrl" config value; every
	 * multipart upload posts to it.
	 */
	public static final String requestURL = CommonUtil.getValue("uploadUrl");
	Bitmap bitMap = null;
	Bitmap bm=null;
	private final String IMAGE_TYPE = "image/*";
	private String imgPath = null;
	Dialog dialog = null;
	ProgressBar uploanPro;
	public static boolean upLoanSuccess = false;
	/**
	 * Category code 0 to 4. It is sent as the type of the list request and as the pictype of the
	 * submit request. Being static, it is shared by all instances and keeps its last value when
	 * "tr" matches no case.
	 */
	private static int TITLE_FLAG = 0;
	private int successCount;
	/**
	 * Backs the grid adapter. Server entries are rebuilt on each reload, while upload placeholders
	 * are built with null leading arguments; doOnView treats any entry whose getId() is null as
	 * not stored.
	 */
	ArrayList<Model_img> datas = new ArrayList<Model_img>();
	private BitmapFactory.Options options;

	private String categoryId;


	Handler handler;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_loan_pic);
		windowWidth = getWindowManager().getDefaultDisplay().getWidth();// 宽度
		windowHeight = getWindowManager().getDefaultDisplay().getHeight();// 高度

		// The "tr" extra must be present, since equals is called on it. A value outside "0" to "4"
		// leaves the title unset.
		String title_flag = getIntent().getStringExtra("tr");
		categoryId = getIntent().getStringExtra("categoryId");
		if (title_flag.equals("0")) {
			setTitleText("身份证明");
			TITLE_FLAG = 0;
		} else if (title_flag.equals("1")) {
			setTitleText("信用报告");
			TITLE_FLAG = 1;
		} else if (title_flag.equals("2")) {
			setTitleText("收入证明");
			TITLE_FLAG = 2;
		} else if (title_flag.equals("3")) {
			setTitleText("居住地址证明");
			TITLE_FLAG = 3;
		} else if (title_flag.equals("4")) {
			setTitleText("工作及职务证明");
			TITLE_FLAG = 4;
		}

		setTitleBack();
		GvAddPic = (GridView) findViewById(R.id.gvPic);
		mAdapter = new MyGridViewAdapter(this, datas);
		GvAddPic.setAdapter(mAdapter);
		options = new BitmapFactory.Options();
		options.inSampleSize = 2; // 宽高设为原来的二分之一
		// The list is loaded before the listeners are set; the grid stays empty until the reply
		// arrives.
		getPicFromNet(false);
		initListView();
	}
	
	
	/**
	 * Replaces the local list with the server's list for the current TITLE_FLAG. A null list
	 * leaves the grid as it was. Every callback dismisses the loading dialog; a failure shows
	 * "加载失败!".
	 */
	public void getPicFromNet(boolean getLastImgId) {
		GetLoanCreditMateriaRequest request = new GetLoanCreditMateriaRequest();
		DialogUtil.showLoading(this);
		RequestManagerZK zk=new RequestManagerZK();
		// The category is sent as a string, e.g. TITLE_FLAG 2 becomes "2".
		request.setType(""+TITLE_FLAG);
		zk.setListFlag("loanCreditMateriaList");
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
		zk.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {
			
			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				List<HashMap<String, String>> responseListMap = response.responseListMap;
				System.out.println("responseListMap:"+responseListMap);
				if(responseListMap!=null){
					// Clearing before refilling drops placeholders and deleted entries, so the
					// grid mirrors the server after each reload.
					datas.clear();
					for (HashMap<String,String> hashMap : responseListMap) {
						String url = hashMap.get("url");
						
						datas.add(new Model_img(hashMap.get("id"), hashMap.get("type"), url));
					}
					mAdapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				Toast.makeText(Activity_upLoadPic.this, "加载失败!", Toast.LENGTH_LONG).show();
			}
			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				Toast.makeText(Activity_upLoadPic.this, "加载失败!", Toast.LENGTH_LONG).show();
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		// Camera captures are written to the folder this clears, so they only last while the
		// activity lives.
		deleteSDCache();
		super.onDestroy();
	}

	@Override
	protected void initView() {

	}

	/** 清除SD卡的缓存 */
	public void deleteSDCache() {
		// The same folder createFileName writes to; each direct child is deleted.
		String saveDir = Environment.getExternalStorageDirectory() + "/P2P_Pic";
		File file = new File(saveDir);
		if (file.isDirectory()) {
			File[] listFiles = file.listFiles();
			for (int i = 0; i < listFiles.length; i++) {
				listFiles[i].delete();
			}
		}
	}

	@Override
	protected void initListener() {
	}

	private void initListView() {
		GvAddPic.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The position datas.size() is the add cell, so a long press there offers no
				// delete.
				if (position != datas.size()) {
					DialogUtil.showHintDoubleDialog(Activity_upLoadPic.this, "友情提示", "是否删除",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The position captured here is later used to remove the
									// entry, so datas must not change before the delete reply
									// arrives.
									doDeleteImgWork(position);
									
									DialogUtil.dismisLoading();
								}
							});
				}
				// Returning true consumes the long press, so no click event follows it.
				return true;
			}
		});
		GvAddPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == datas.size()) {
					// A new dialog is built on each tap. Its buttons, progress bar and text are
					// stored in fields because onActivityResult later hides and shows them.
					dialog = new Dialog(Activity_upLoadPic.this,
							android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
					dialog.setContentView(R.layout.dialog_photo_button);
					btnCamera = (Button) dialog.findViewById(R.id.btnCamera);
					btnPictrue = (Button) dialog.findViewById(R.id.btnPictrue);
					btnCanal = (Button) dialog.findViewById(R.id.btnCanal);
					uploanPro = (ProgressBar) dialog
							.findViewById(R.id.uploanPro);
					uploadText = (TextView) dialog
							.findViewById(R.id.uploadText);
					btnCamera.setOnClickListener(new ButtonOnclickListener(
							R.id.btnCamera, dialog));
					btnPictrue.setOnClickListener(new ButtonOnclickListener(
							R.id.btnPictrue, dialog));
					btnCanal.setOnClickListener(new ButtonOnclickListener(
							R.id.btnCanal, dialog));
					dialog.show();
					
					
				} else {
					// Any other cell opens the full view of that entry's url.
					String bmPath = datas.get(position).getUrl();
					Intent intent = new Intent(Activity_upLoadPic.this,MyImageView_Activity.class);
					intent.putExtra("uri", bmPath);
					startActivity(intent);
				}

			}
		});
	}

	public static String createFileName() {
		String saveDir = Environment.getExternalStorageDirectory() + "/P2P_Pic";
		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdir(); // create fold
		}
		Date date = new Date(System.currentTimeMillis());
		// Gives mIMG_ followed by the date and the time to the second. A random number from 0 to
		// 99 and ".jpg" are then appended.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'mIMG'_yyyyMMdd_HHmmss");
		Random random = new Random();
		return saveDir + "/" + dateFormat.format(date) + random.nextInt(100) + ".jpg";
	}

	/**
	 * The button id is fixed when the listener is built rather than read from the clicked view, so
	 * each button gets its own instance.
	 */
	class ButtonOnclickListener implements View.OnClickListener {
		int id;
		Dialog d;

		public ButtonOnclickListener(int id, Dialog d) {
			this.id = id;// 选择的id
			this.d = d;
		}

		@Override
		public void onClick(View v) {
			switch (id) {
			case R.id.btnCamera:
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Kept in a field so onActivityResult can decode and upload the file once the
					// camera returns.
					captureImagePath = createFileName();
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(captureImagePath)));
					startActivityForResult(intent, CAMERA_CODE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.btnPictrue:
				try {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType(IMAGE_TYPE);
					intent.putExtra("return-data",true); 
					startActivityForResult(intent, PIC_CODE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.btnCanal:
				// Cancelling only closes the dialog; nothing is uploaded.
				d.cancel();
				break;
			}
		}
	}

	public void doDeleteImgWork(final int position) {
		DialogUtil.showLoading(this);
		DeleteLoanCreditMateriaRequest request = new DeleteLoanCreditMateriaRequest();
		// Deletion on the server is by the entry's id, so it only applies to entries loaded from
		// the server.
		request.setId(datas.get(position).getId());
		datas.get(position).getUrl();
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
		RequestManagerZK zk = new RequestManagerZK();
		
		zk.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {
			
			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				// The local entry is removed only after the server confirms.
				datas.remove(position);
				mAdapter.notifyDataSetChanged();
			}
			@Override
			public void onFailure(Model_responseResult response) {
				
			}
			@Override
			public void failure() {
				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		try {
			
			if (requestCode == CAMERA_CODE || requestCode == PIC_CODE) {
				// These lines need the dialog fields set by the add-cell click. If they are unset,
				// the resulting exception is caught by the outer catch.
				uploadText.setTextColor(getResources().getColor(R.color.black));
				btnCamera.setVisibility(View.GONE);
				btnPictrue.setVisibility(View.GONE);
				btnCanal.setVisibility(View.GONE);
				uploanPro.setVisibility(View.VISIBLE);
				uploadText.setVisibility(View.VISIBLE);
				if (requestCode == CAMERA_CODE) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2; // 宽高设为原来的二分之一
					if(bitMap != null){
						bitMap = null;
					}
					// Decoded at half width and height only to prove the capture is readable; a
					// null result throws, and the outer catch closes the dialog.
					bitMap = BitmapFactory.decodeFile(captureImagePath, options);

					if (bitMap != null) {
					} else {
						throw new RuntimeException();
					}
					if (captureImagePath != null && captureImagePath.length() > 0) {
						// A placeholder is shown at once, before the upload finishes.
						Model_img model_img =new Model_img(null, null, null, captureImagePath);
						datas.add(model_img);
						HttpMultipartPostUtl post = new HttpMultipartPostUtl(requestURL, captureImagePath);
						post.setCallBack(new HttpMultipartPostUtl.CallBack() {
							@Override
							public void update(Integer progress) {
								uploanPro.setProgress(progress);
							}
						});
						post.setCallBackMsg(new HttpMultipartPostUtl.CallBackMsg() {
							@Override
							public void msg(String msg) {
								System.out.println(msg + "123");
								// A reply containing ".png" is taken as the stored name, minus its
								// first and last characters: a reply of xabc.pngx gives abc.png.
								// Any other reply counts as a failed upload.
								if (msg.contains(".png")) {
									String picName = msg.substring(1,msg.length() - 1);
									doSubmitUploadPicRequest(bitMap,picName);
									
								} else {
									doOnView(bitMap, "", false);
								}
							}
						});
						post.execute(new HttpResponse[0]);
					}
				} else if (requestCode == PIC_CODE) {
					try {
						Uri originalUri = data.getData();
						if (originalUri != null) {
							if(bitMap != null){
								bitMap = null;
							}
							// The picked image's file path is read from the DATA column of the
							// first row that the query returns.
							bitMap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), originalUri);
							String[] proj = { MediaStore.Images.Media.DATA };
							Cursor cursor = managedQuery(originalUri, proj,null, null, null);

							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							String path = cursor.getString(column_index);
							// 设置压缩照片
							String lowerPath = path.toLowerCase();
							// Only paths ending in jpg, png or jpeg are uploaded; for any other
							// path nothing more happens, and the dialog stays in progress mode.
							if (lowerPath.endsWith("jpg") || lowerPath.endsWith("png")|| lowerPath.endsWith("jpeg")) {
								imgPath = path;
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2; // 宽高设为原来的二分之一
								
								if (imgPath != null && imgPath.length() > 0) {
									Model_img model_img =new Model_img(null, null, null, imgPath);
									datas.add(model_img);
									
									HttpMultipartPostUtl post = new HttpMultipartPostUtl(requestURL, imgPath);
									post.setCallBack(new HttpMultipartPostUtl.CallBack() {
										@Override
										public void update(Integer progress) {
											uploanPro.setProgress(progress);
										}
									});
									post.setCallBackMsg(new HttpMultipartPostUtl.CallBackMsg() {
										@Override
										public void msg(String msg) {
											System.out.println(msg);
											if (msg.contains(".png")) {
												String picName = msg.substring(1, msg.length() - 1);
												doSubmitUploadPicRequest(bitMap,picName);
												
											} else {
												doOnView(bitMap, "", false);
											}
										}
									});
									post.execute(new HttpResponse[0]);
								}
							}
						}
					} catch (Exception e) {
						
						e.printStackTrace();
						// Closes the dialog when loading or querying the picked image fails.
						if(dialog.isShowing()){
							dialog.dismiss();
						}
					}

				}
			}
		} catch (Exception e) {
			
			e.printStackTrace();
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
		}
	}


	/**
	 * Registers one uploaded name under the current category. Every outcome ends in doOnView,
	 * which either reloads the list or removes the placeholders.
	 */
	private void doSubmitUploadPicRequest(final Bitmap bitmap, final String picName) {
		DialogUtil.showLoading(this);
		SubmitUploadPicRequest request = new SubmitUploadPicRequest();
		
		ArrayList<SubmitUploadPicRequest.ElementPicList> lists = new ArrayList<SubmitUploadPicRequest.ElementPicList>();
		SubmitUploadPicRequest.ElementPicList list = new SubmitUploadPicRequest.ElementPicList();
		list.setPicname(picName);
		list.setPictype(""+TITLE_FLAG);
		lists.add(list);
		
		request.setPicList(lists);
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
		RequestManagerZK zk = new RequestManagerZK();
		zk.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {
			
			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				doOnView(bitmap, picName, true);
			}
			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				doOnView(bitmap, picName, false);
			}
			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				doOnView(bitmap, picName, false);
			}
		});
	}

	/**
	 * On success, closes the dialog and reloads the list from the server. On failure, the
	 * placeholders not stored yet (no id) leave the grid, a toast is shown and the dialog stays in
	 * progress mode.
	 */
	private void doOnView(Bitmap bitmap, String picName,  boolean isSuccess) {
		if (isSuccess) {
			dialog.dismiss();
			Toast.makeText(Activity_upLoadPic.this,"上传成功!", Toast.LENGTH_LONG).show();
			getPicFromNet(false);
		} else {
			// Walks backwards so that removing an entry does not shift the indexes still to be
			// checked.
			for (int i = datas.size() - 1; i >= 0; i--) {
				if (datas.get(i).getId() == null) {
					datas.remove(i);
				}
			}
			mAdapter.notifyDataSetChanged();
			Toast.makeText(Activity_upLoadPic.this, "上传失败!", Toast.LENGTH_LONG).show();
		}

	}
}
