package com.ralviria.media.widget.util.log;

/**
 * Plain holder: model starts as null and the numeric fields start at 0.
 */
public class Cpu {
  // CPU 型號
  private  String model = null; 
  // CPU 溫度
  private  float temperature = 0.0f; 
  // CPU 頻率
  private  float frequency = 0.0f;
  //CPU 利用率
  private  float usage = 0.0f; 
}
