/*
 * Holds an hours:minutes:seconds time. Each step method does nothing while any field is -1, the
 * value kept when -1 is passed to the constructor. Increments carry upward, but once hour is 99
 * any carry is dropped, so 99:10:59 stays put. Decrements borrow and stop at 0:00:00, so 1:00:00
 * becomes 0:59:59.
 */
package torlaria.smartsudoku.sudokugame;

class MinandSecond {

	public int min = -1;
	public int second = -1;
	public int hour = -1;

	MinandSecond(int h,int m, int s) {
	    hour=h;
		min = m;
		second = s;
	}

	void HourIncre() {
		if(hour !=-1 && min !=-1 && second !=-1){
			if(hour == 99)return;
			hour++;
		}

	}

	void MinIncre() {
		if(hour !=-1 && min !=-1 && second !=-1){
			if (min == 59) {
				if(hour == 99)return;
				min = 0;
				HourIncre();
			} else
				min++;  
		}  
  
	}

	void SecondIncre() {
		if(hour !=-1 && min !=-1 && second !=-1){
			if (second == 59) {
				if(hour == 99)return;
				second = 0;
				MinIncre();
			} else
				second++;   
		} 

	}   


	void HourDecre() {
		if(hour !=-1 && min !=-1 && second !=-1){
			if (hour == 0){ 
				return;
			}
			else 
				hour--;
		}

	}   


	void MinDecre() {
		if(hour !=-1 && min !=-1 && second !=-1){
			if (min == 0) {
				if(hour ==0) return;
				min = 59;
				HourDecre();
			} else
				min--;   
		}

	} 

	void SecondDecre() {
		if(hour !=-1 && min !=-1 && second !=-1){  
			if (second == 0) {   
				if(min ==0 && hour == 0)return;
				second = 59;
				MinDecre();
			} else
				second--;
		}
	}

	public void setHour(int h) {
		if(h >99)hour =99;
		if(h <0)hour =0;
		hour = h;
	}
	
	public void setMin(int m) {
		if(m > 59)min = 59;
		if(m <0) min=0;
		min = m;
	}
	public void setSecond(int s) {
		if(s>59)  second=58;
		if(s<0) second=1;
		second = s;
	}
	String getHour(){
		
		String res = "";
		if(hour<10)
			res += hour;
		else res +=hour;
		return res;
	}
	/**
	 * Minutes and seconds are padded to two digits, so 5 gives "05"; getHour does not pad and
	 * gives "5".
	 */
	String getMin(){
		String res = "";
		if(min<10)
			res += "0"+min;
		else res +=min;
		return res;
	}
	String getSecond(){
		String res = "";
		if(second<10)
			res += "0"+second;
		else res +=second;
		return res;
	}
}
