package isy.hina.wdinner.mld;

/**
 * One row of itemdata.csv. The no-argument form leaves every string empty and rank 0.
 */
public class ItemData {
	public String name;
	public int rank;
	public String code;
	public String info;
	public String esound;

	public ItemData(){
		name = "";
		rank = 0;
		code = "";
		info = "";
		esound = "";
	}
	public ItemData(String pname,int prank,String pcode,String pinfo,String pesound){
		name = pname;
		rank = prank;
		code = pcode;
		info = pinfo;
		esound = pesound;
	}
}
