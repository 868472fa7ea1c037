/*
 * Runs one of three Gauss–Krüger tasks over GaussCoor objects: forward, reverse, or zone change,
 * which runs reverse on src and then forward on obj. setParam picks the task from the Param
 * subtype and configures the objects; a gauss* method then computes, and getResult or toString
 * reports. getResult and toString use the type last set by either call to choose the result class
 * and the object they read.
 */
package com.nortetia.mathcommon.gauss;

import com.nortetia.mathcommon.gauss.beans.Param;
import com.nortetia.mathcommon.gauss.beans.ParamFansuan;
import com.nortetia.mathcommon.gauss.beans.ParamHuandai;
import com.nortetia.mathcommon.gauss.beans.ParamZhengsuan;
import com.nortetia.mathcommon.gauss.result.Result;
import com.nortetia.mathcommon.gauss.result.ResultFansuan;
import com.nortetia.mathcommon.gauss.result.ResultHuandai;
import com.nortetia.mathcommon.gauss.result.ResultZhengsuan;

public class Gaussprojection{
	
	/**
	 * Source coordinates, used by all three tasks.
	 */
	private GaussCoor src=new GaussCoor();
	
	/**
	 * Target coordinates, used only by a zone change.
	 */
	private GaussCoor obj=new GaussCoor();
	
	/**
	 * 0 正算
	 * 1 反算
	 * 2 换带
	 * */
	private int type=0;
	public Gaussprojection() {
	
	}

	/**
	 * setCoorType comes after setH so that the following setLB or setXY runs init with both the
	 * chosen ellipsoid and the chosen height.
	 */
	private void setParam(int coorSysType, int n_type, double L0, int N, double H){
		src.setN_type(n_type);
		src.setL0(L0);
		src.setN(N);
		src.setH(H);
		src.setCoorType(coorSysType);
	}
	/**
	 * The zone number is set apart (setN); only n_type 2 makes the given L0 take effect.
	 */
	private void setSrc(double cmd,int n_type,double H,int coorSysType){
		src.setN_type(n_type);
		src.setL0(cmd);
		src.setH(H);
		src.setCoorType(coorSysType);
	}
	private void setObj(double cmd,int n_type,double H,int coorSysType){
		obj.setN_type(n_type);
		obj.setL0(cmd);
		obj.setH(H);
		obj.setCoorType(coorSysType);
	}
	
	public void gaussHuandai(){
		this.type=2;
		//第一步：gaussprojection 高斯反算
		src.calculateFansuan();
		//第二步：gaussprojection2 高斯正算
		
		double L=src.getLB().l;
		// B from src is corrected for the height change to obj's H before obj's forward run; L
		// passes unchanged because obj's central meridian is its own L0.
		double B=src.getObjB(obj.getH());//改正后的B
		obj.setLB(L,B);
		obj.calculateZhengsuan();
		
	}
	
	public void gaussZhengsuan(){
		this.type=0;
		src.calculateZhengsuan();
	}
	
	public void gaussFansuan(){
		this.type=1;
		src.calculateFansuan();
	}
	
	public Result getResult(){
		if(this.type==0){//正算
			ResultZhengsuan result=new ResultZhengsuan();
			result.x=src.getXY().x;
			result.y=src.getXY().y;
			result.r=src.getAngle().angle;
			return result;
		}else if(this.type==1){//反算
			ResultFansuan result=new ResultFansuan();
			result.L=src.getLB().l;
			result.B=src.getLB().b;
			result.r=src.getAngle().angle;
			return result;
		}else if(this.type==2){//换带
			ResultHuandai result=new ResultHuandai();
			// Both convergence angles are reported, the source one in r_src.
			result.r_src=src.getAngle().angle;
			result.r=obj.getAngle().angle;
			result.L=obj.getLB().l;
			result.B=obj.getLB().b;
			result.x=obj.getXY().x;
			result.y=obj.getXY().y;
			return result;
		}
		return null;
	}
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		if(this.type==0){//正算
			sb.append("/////////正算结果///////////\n");
			sb.append(""+src);
		}else if(this.type==1){//反算
			sb.append("/////////反算结果///////////\n");
			sb.append("\n"+src);
		}else if(this.type==2){//换带
			sb.append("/////////换带结果///////////\n");
			sb.append("##########源坐标系##########\n"+src);
			sb.append("##########目标坐标系##########\n"+obj);
		}

		return sb.toString();
	}
	
	/**
	 * A Param of none of the three subtypes changes nothing, including type.
	 */
	public void setParam(Param param){
		if(param instanceof ParamZhengsuan){
			this.type=0;
			ParamZhengsuan paramZhengsuan=(ParamZhengsuan)param;
			setParam(paramZhengsuan.coorSys, paramZhengsuan.n_type, paramZhengsuan.L0, paramZhengsuan.n, paramZhengsuan.H);
			src.setXYPlus(paramZhengsuan.xp,paramZhengsuan.yp);
			src.setLB(paramZhengsuan.L,paramZhengsuan.B);
		}else if(param instanceof ParamFansuan){
			this.type=1;
			ParamFansuan paramFansuan=(ParamFansuan)param;
			setParam(paramFansuan.coorSys, paramFansuan.n_type, paramFansuan.L0, paramFansuan.n, paramFansuan.H);
			src.setXYPlus(paramFansuan.xp,paramFansuan.yp);
			src.setXY(paramFansuan.x, paramFansuan.y);
		}else if(param instanceof ParamHuandai){
			this.type=2;
			ParamHuandai paramHuandai=(ParamHuandai)param;
			setSrc(paramHuandai.L0, paramHuandai.n_type, paramHuandai.H, paramHuandai.coorSys);
			src.setN(paramHuandai.n);
			// obj takes the coordinate system of src and L0_2 as given (n_type 2), with its own
			// height and offsets.
			setObj(paramHuandai.L0_2, 2, paramHuandai.H_2, paramHuandai.coorSys);
			// Offsets go in before setXY, which subtracts them at once; obj's offsets are added
			// only by its forward run.
			src.setXYPlus(paramHuandai.xp, paramHuandai.yp);
			obj.setXYPlus(paramHuandai.xp_2, paramHuandai.yp_2);
			src.setXY( paramHuandai.x, paramHuandai.y);
		}
	}
	
}
