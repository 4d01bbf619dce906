/*
 * Keeps navigation stacks of inner views for a panel, one stack per registered category plus a
 * shared default stack. addElement registers a category and gives it an empty stack, and mIndex
 * picks which stack the navigation methods work on. initView replaces the whole current stack with
 * one new root view, showNextInnerView pushes on top, and showBackView pops. Each display goes
 * through showView, which posts a content swap to the helper's frame view. exit pauses the top
 * view, drops every map and stack, and finishes the activity, so the instance cannot be used
 * afterwards.
 */
package com.fenrelia.gamesdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.fenrelia.gamesdk.log.Log;

import java.util.HashMap;
import java.util.Stack;

@SuppressLint("UseSparseArrays")
public class SwlManageInnerView {
	private static final String TAG = "TwManageInnerView";
	
	protected Activity mActivity = null;
	/**
	 * Maps a category id to the key used for the lookup in mInnerViewStackMap; see
	 * getInnerViewStack.
	 */
	protected HashMap<Integer, Integer> mIntMap = null;
	protected HashMap<Integer,Stack<SwlStackInnerViewData>> mInnerViewStackMap = null;
	/**
	 * Fallback stack returned for any id whose lookup misses, including the initial mIndex of -1.
	 */
	protected Stack<SwlStackInnerViewData> mInnerViewStack = null;
	protected SwlPlatformPanelHelper mHelper = null;
	protected int mIndex = -1;
	
	public SwlManageInnerView(Activity activity,SwlPlatformPanelHelper helper){
		mActivity = activity;
		mHelper = helper;
		mIntMap = new HashMap<Integer, Integer>();
		mInnerViewStackMap = new HashMap<Integer,Stack<SwlStackInnerViewData>>();
		mInnerViewStack = new Stack<SwlStackInnerViewData>();
	}
	
	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int mIndex) {
		this.mIndex = mIndex;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public SwlPlatformPanelHelper getHelper() {
		return mHelper;
	}
	
	public void addElement(int stackTypeId,int stackIndex){
		mIntMap.put(stackTypeId, stackIndex);
		mInnerViewStackMap.put(stackTypeId, new Stack<SwlStackInnerViewData>());
	}
	
	public SwlFrameInnerView getCurrentContentView(){
		Stack<SwlStackInnerViewData> temp1 = getInnerViewStack(mIndex);
		
		if((temp1!=null)&&(!temp1.isEmpty())){
			return temp1.peek().getFrameInnerView();
		}
		
		return null;
	}
	
	/**
	 * Selects the stack by category before building its first view.
	 */
	public void initCenterView(int category,int innerViewId){
		// mIndex must be set before initView, because initView resolves its stack from mIndex.
		mIndex = category;
		initView(innerViewId);
	}
	
	/**
	 * With two or more entries, the top is popped and the new top is shown again without
	 * animation. With exactly one entry, it is popped and the activity finishes. A null or empty
	 * stack does nothing.
	 */
	public void showBackView(){
		Stack<SwlStackInnerViewData> temp = getInnerViewStack(mIndex);
		if((temp!=null)&&(temp.size()>1)){
			temp.pop();
			SwlStackInnerViewData innerView = temp.peek();
			if(innerView!=null){
				showView(innerView,-1,false,0);
			}
		}else if((temp!=null)&&(temp.size()==1)){
            temp.pop();
            mActivity.finish();
		}
	}
	
	/**
	 * The top view gets executeListener(1) and pause() before the maps are dropped. After this,
	 * getInnerViewStack returns null because mInnerViewStack is null, and every navigation method
	 * stops at its null check.
	 */
	public void exit(){
		Stack<SwlStackInnerViewData> temp = getInnerViewStack(mIndex);
		if((temp!=null)&&(!temp.isEmpty())){
			SwlStackInnerViewData innerViewData = temp.peek();
			innerViewData.getFrameInnerView().executeListener(1);
			
			innerViewData.getFrameInnerView().pause();
		}
		
        if(mIntMap!=null){
        	mIntMap.clear();
        }
        mIntMap = null;
        if(mInnerViewStackMap!=null){
        	mInnerViewStackMap.clear();
        }
        mInnerViewStackMap = null;
        if(mInnerViewStack!=null){
        	mInnerViewStack.clear();
        }
        mInnerViewStack = null;
        
	    mActivity.finish();
	}
	
    protected SwlStackInnerViewData createInnerViewData(int viewId){
    	SwlFrameInnerView frameInnerView = SwlCreateInnerView.createInnerView(mActivity, viewId);
    	if(frameInnerView==null){
    		return null;
    	}
    	return new SwlStackInnerViewData(viewId, frameInnerView);
    }
    
	/**
	 * Nothing is posted unless SwlChangeCenterView has an activity and the helper, frame view and
	 * inner view all exist. The activity is checked again inside the runnable because it may be
	 * gone once the 10 ms delay has passed.
	 */
	protected void showView(final SwlStackInnerViewData innerView,final int hideViewId,final boolean isAnim,int type){
    	if( SwlChangeCenterView.getActivity() != null 
    			&&(mHelper!=null)&&(mHelper.getFrameView()!=null)&&(innerView!=null)&&(innerView.getFrameInnerView()!=null)){
        	mHelper.getFrameView().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (SwlChangeCenterView.getActivity() != null) {
						mHelper.replaceFrameInnerContentView(
								innerView.getFrameInnerView(), isAnim,
								hideViewId);
					}
				}
			}, 10);
    	}
    }
	
	public void initView(int viewId){
		int hideViewId = -1;
		Stack<SwlStackInnerViewData> temp = getInnerViewStack(mIndex);
    	if(temp == null){
    		Log.i(TAG, "initView getStackData null");
    		return;
    	}
    	
    	// If the view cannot be created, the method returns and the existing stack is left
    	// untouched.
    	SwlStackInnerViewData innerView  = createInnerViewData(viewId);
		
		if(innerView!=null){
			// Every old entry is popped and gets executeListener(1). hideViewId ends as the id of
			// the last entry popped, the bottom one. For example, with root 1 and top 2, it ends
			// as 1.
			while(!temp.isEmpty()){
                SwlStackInnerViewData tempInnerView = temp.pop();
                hideViewId = tempInnerView.getViewId();
                tempInnerView.getFrameInnerView().executeListener(1);
			}
			temp.clear();
		    temp.push(innerView);
		    
	    	showView(innerView,hideViewId,true,0);
		}
	}
	
	public void showNextInnerView(int viewId){
		int hideViewId = -1;
		
		boolean isAnimate = true;
		
		Stack<SwlStackInnerViewData> temp = getInnerViewStack(mIndex);
    	if(temp == null){
    		Log.i(TAG, "initView getStackData null");
    		return;
    	}
    	
    	SwlStackInnerViewData innerView  = createInnerViewData(viewId);
		
		if(innerView!=null){
		    // The current top is paused, not popped, so showBackView can show it again later;
		    // hideViewId stays -1.
		    SwlFrameInnerView frameView = getCurrentContentView();
		    if(frameView!=null){
		    	getCurrentContentView().pause();
		    }
		    temp.push(innerView);
		    
	    	showView(innerView,hideViewId,isAnimate,0);
		}
	}
	
	/**
	 * Looks up the value mapped to id in mIntMap and uses that value as the key into
	 * mInnerViewStackMap. For example, after addElement(3, 3), id 3 yields the stack created for
	 * 3. If either lookup misses, it returns the default stack.
	 */
	protected Stack<SwlStackInnerViewData> getInnerViewStack(int id){
		Stack<SwlStackInnerViewData> newStack = mInnerViewStack;
		if((mInnerViewStackMap!=null)&&(mIntMap.get(id)!=null)){
			int temp = mIntMap.get(id);
			newStack = mInnerViewStackMap.get(temp);
			if(newStack==null){
			newStack = mInnerViewStack;
			}
		}
		return newStack;
	}
}
