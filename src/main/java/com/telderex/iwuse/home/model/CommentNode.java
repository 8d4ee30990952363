/*
 * Node of a comment tree: each node links to its parent and its children, and expanded records
 * whether its subtree is open. children starts as an empty list, so children can be added without
 * a null check, and parent is null until set.
 */
package com.telderex.iwuse.home.model;

import java.util.ArrayList;

public class CommentNode {  
      
    //自定义的节点对象  
    public int id;  
    public String name;
    public String content;  
    public CommentNode parent;  
      
    //下级树  
    public ArrayList<CommentNode> children = new ArrayList<CommentNode>();  
      
    //下级树是否展开  
    public boolean expanded;  

    public CommentNode(){
        
    }
    
    public CommentNode(int id, String name, String content) {
        this.id = id;
        this.name = name;
        this.content = content;
    }
    
    public CommentNode(int id, String name) {
        this.id = id;
        this.name = name;
    }
    

}
