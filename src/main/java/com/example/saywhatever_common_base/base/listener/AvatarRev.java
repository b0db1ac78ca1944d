package com.example.saywhatever_common_base.base.listener;

//自定义编号（Btype），所需要的参数对应的编号
public interface AvatarRev {
  /**
   * @param data  编号所对应的参数
   * @param Btype 自定义编号 根据不同编号判断不同编号
   */
  void revBtype(byte[] data, int Btype);
}
