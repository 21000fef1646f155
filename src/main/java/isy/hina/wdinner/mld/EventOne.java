/*
 * Holds one event record: three choice texts with matching jump targets, plus label, kind and text
 * fields, defaulting to empty strings, -1 or 0.
 */
package isy.hina.wdinner.mld;

public class EventOne {
	public String[] choices_text;
	public String[] choices_jump;
	public String label;
	public int kind;
	public String talks;
	public String changeNum;
	public int tval;
	public String tstr;


	public EventOne(){
		choices_text = new String[3];
		choices_jump= new String[3];
		label = "";
		kind = -1;
		talks = "";
		changeNum = "";

		for(int i=0;i<3;i++){
			choices_text[i] = "";
			choices_jump[i] = "";
		}
		tval = 0;
		tstr = "";
	}
}
