/*
 * Holds one spawn line as fixed values: enemy type, location type, speed, lives, armor, price, two
 * timings, a count and a wait flag, set once in the constructor and read only through getters.
 */
package com.galsaro.game.enemies;

public class EnemyLine {
	
	private int typeEnemy;
	private int locType;
	private float v;
	private int lives;
	private int price;
	private float armor;
	private int timeWait;
	private int timeDif;
	private int num;
	private boolean wait;
	
	/**
	 * Armor comes before price in the argument list.
	 */
	public EnemyLine(int typeEnemy, int locType, float v, int lives, float armor, int price, int timeWait, int timeDif, int num, boolean wait){
		this.typeEnemy = typeEnemy;
		this.locType = locType;
		this.v = v;
		this.lives = lives;
		this.price = price;
		this.armor = armor;
		this.timeWait = timeWait;
		this.timeDif = timeDif;
		this.num = num;
		this.wait = wait;
	}
	
	public int getTypeEnemy(){
		return typeEnemy;
	}
	
	public int getLocType(){
		return locType;
	}
	
	public float getV(){
		return v;
	}
	
	public float getArmor(){
		return armor;
	}
	
	public int getPrice(){
		return price;
	}
	
	public int getLives(){
		return lives;
	}
	
	public int getTimeWait(){
		return timeWait;
	}
	
	/**
	 * Returns timeDif.
	 */
	public int getTimeD(){
		return timeDif;
	}
	
	public int getNum(){
		return num;
	}
	
	public boolean getWait(){
		return wait;
	}

}
